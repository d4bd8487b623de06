package com.baijiayun.groupclassui.util;

import android.view.View;

import com.baijiayun.liveuibase.utils.BaseUIUtils;

/**
 * Helpers of the group-class room's views.
 */
public class InteractiveUtils {

    /**
     * Clips the view to a rounded rectangle of the corner radius (px).
     */
    public static void setRoundCorner(View view, float radius) {
        BaseUIUtils.setRoundCorner(view, (int) radius);
    }

    public static void setRoundCorner(View view, int radius) {
        BaseUIUtils.setRoundCorner(view, radius);
    }
}
