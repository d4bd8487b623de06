package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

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

    /**
     * Puts view in a frame with room around it for the shadow of setViewBoundShadow: the frame is
     * what a popup shows (getContentView), the view what casts the shadow (getShadowContainer).
     */
    public static ShadowGroup initShadowView(Context context, View view) {
        FrameLayout frame = new FrameLayout(context);
        int padding = DisplayUtils.dip2px(context, 4);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(view);
        return new ShadowGroup(frame, view);
    }

    public static class ShadowGroup {
        private final View contentView;
        private final View shadowContainer;

        ShadowGroup(View contentView, View shadowContainer) {
            this.contentView = contentView;
            this.shadowContainer = shadowContainer;
        }

        public View getContentView() {
            return contentView;
        }

        public View getShadowContainer() {
            return shadowContainer;
        }
    }
}
