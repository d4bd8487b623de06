package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * A line width chosen in a brush menu (0 for the dotted line), with the menu it was chosen in.
 */
public class WidthSelectData {
    private final BaseUIConstant.SelectSrc selectSrc;
    private final float selectWidth;

    public WidthSelectData(BaseUIConstant.SelectSrc selectSrc, float selectWidth) {
        this.selectSrc = selectSrc;
        this.selectWidth = selectWidth;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public float getSelectWidth() {
        return selectWidth;
    }
}
