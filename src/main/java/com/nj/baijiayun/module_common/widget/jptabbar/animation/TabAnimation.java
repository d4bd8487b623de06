package com.nj.baijiayun.module_common.widget.jptabbar.animation;

import android.view.View;

/**
 * How a tab's icon moves when the tab is selected or left, and while the pager is dragged between
 * tabs.
 */
public interface TabAnimation {

    /**
     * The look of an icon that is neither selected nor animating; enabled tells whether its tab
     * can be selected.
     */
    void setIdleState(View target, boolean enabled);

    /**
     * The look the selection animation ends in, set at once.
     */
    void applyFinalState(View target, boolean selected);

    void animateSelection(View target, boolean selected);

    /**
     * Whether applyOffset follows the pager's drag.
     */
    boolean supportsOffset();

    /**
     * offset runs from 0 (not selected) to 1 (selected).
     */
    void applyOffset(View target, float offset);
}
