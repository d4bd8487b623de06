package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
     * A view put in a container with room around it for the container's shadow: the content view
     * (the outer frame, for a popup) and the shadow container.
     */
    public static ShadowGroup initShadowView(Context context, View view) {
        if (view == null) {
            return null;
        }
        FrameLayout contentView = new FrameLayout(context);
        FrameLayout shadowContainer = new FrameLayout(context);
        shadowContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = DisplayUtils.dip2px(context, 4);
        layoutParams.setMargins(margin, margin, margin, margin);
        contentView.addView(shadowContainer, layoutParams);
        return new ShadowGroup(contentView, shadowContainer);
    }

    public static class ShadowGroup {
        private final ViewGroup contentView;
        private final ViewGroup shadowContainer;

        ShadowGroup(ViewGroup contentView, ViewGroup shadowContainer) {
            this.contentView = contentView;
            this.shadowContainer = shadowContainer;
        }

        public ViewGroup getContentView() {
            return contentView;
        }

        public ViewGroup getShadowContainer() {
            return shadowContainer;
        }
    }
}
