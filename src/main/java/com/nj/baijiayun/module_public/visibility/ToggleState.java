/*
 * Holds one visibility flag, false by default; setVisible returns this so calls can be chained.
 */
package com.nj.baijiayun.module_public.visibility;

public class ToggleState {
    private boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public ToggleState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
