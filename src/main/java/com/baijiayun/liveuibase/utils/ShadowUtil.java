package com.baijiayun.liveuibase.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Shadows of the room's floating views.
 */
public class ShadowUtil {

    /**
     * Raises the view so the system draws a shadow along its bounds; returns the view.
     */
    public static View setViewBoundShadow(View view) {
        ViewCompat.setElevation(view, DisplayUtils.dip2px(view.getContext(), 4));
        return view;
    }
}
