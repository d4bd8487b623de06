package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.os.Build;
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
     * Raises the view by shadowRadius (px) with the shadow's colours where the system draws them
     * (the spot shadow startColor, the ambient one endColor); returns the view.
     */
    public static View setViewBoundShadow(View view, int shadowRadius, int startColor, int endColor, ShadowConfig config) {
        ViewCompat.setElevation(view, shadowRadius);
        ViewCompat.setTranslationZ(view, config.offsetZ);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(startColor);
            view.setOutlineAmbientShadowColor(endColor);
        }
        return view;
    }

    /**
     * A bound shadow's settings: none beyond the defaults (no extra lift).
     */
    public static ShadowConfig Create() {
        return new ShadowConfig();
    }

    public static class ShadowConfig {
        /**
         * Lift added to the elevation (px).
         */
        public float offsetZ;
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
