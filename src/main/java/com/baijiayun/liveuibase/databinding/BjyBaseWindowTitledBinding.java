/*
 * Wraps the titled-window layout and exposes its six required child views as public fields, so
 * callers do not have to look them up again. Both inflate methods build the view tree and then
 * pass it to bind. bind finds and checks every child, and it throws rather than return a partly
 * filled binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

public final class BjyBaseWindowTitledBinding implements ViewBinding {
    /**
     * Typed as DragScaleRelativeLayout because bind casts the root to that class. A root of any
     * other class makes that cast throw ClassCastException.
     */
    @NonNull
    private final DragScaleRelativeLayout rootView;
    @NonNull
    public final FrameLayout windowTitledContent;
    @NonNull
    public final FrameLayout windowTitledContentContainer;
    @NonNull
    public final View windowTitledContentLayer;
    @NonNull
    public final FrameLayout windowTitledFooterContainer;
    @NonNull
    public final ImageView windowTitledScaleIcon;
    @NonNull
    public final FrameLayout windowTitledTopContainer;

    /**
     * Private, and called only from bind after every lookup has succeeded, so each field of an
     * instance is non-null.
     */
    private BjyBaseWindowTitledBinding(@NonNull DragScaleRelativeLayout rootView, @NonNull FrameLayout windowTitledContent,
            @NonNull FrameLayout windowTitledContentContainer, @NonNull View windowTitledContentLayer, @NonNull FrameLayout windowTitledFooterContainer,
            @NonNull ImageView windowTitledScaleIcon, @NonNull FrameLayout windowTitledTopContainer) {
        this.rootView = rootView;
        this.windowTitledContent = windowTitledContent;
        this.windowTitledContentContainer = windowTitledContentContainer;
        this.windowTitledContentLayer = windowTitledContentLayer;
        this.windowTitledFooterContainer = windowTitledFooterContainer;
        this.windowTitledScaleIcon = windowTitledScaleIcon;
        this.windowTitledTopContainer = windowTitledTopContainer;
    }

    @NonNull
    @Override
    public DragScaleRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that layout params are built for it. Attaching happens by
        // hand below, which keeps the inflated root as the value handed to bind instead of the
        // parent.
        View root = inflater.inflate(R.layout.bjy_base_window_titled, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseWindowTitledBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Lookups run in alphabetical order of ID name. If both
            // window_titled_content_container and window_titled_footer_container were absent, only
            // the content container would be reported.
            id = R.id.window_titled_content;
            FrameLayout windowTitledContent = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledContent == null) {
                break missingId;
            }

            id = R.id.window_titled_content_container;
            FrameLayout windowTitledContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledContentContainer == null) {
                break missingId;
            }

            id = R.id.window_titled_content_layer;
            View windowTitledContentLayer = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledContentLayer == null) {
                break missingId;
            }

            id = R.id.window_titled_footer_container;
            FrameLayout windowTitledFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledFooterContainer == null) {
                break missingId;
            }

            id = R.id.window_titled_scale_icon;
            ImageView windowTitledScaleIcon = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledScaleIcon == null) {
                break missingId;
            }

            id = R.id.window_titled_top_container;
            FrameLayout windowTitledTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (windowTitledTopContainer == null) {
                break missingId;
            }

            return new BjyBaseWindowTitledBinding((DragScaleRelativeLayout) rootView, windowTitledContent,
                    windowTitledContentContainer, windowTitledContentLayer, windowTitledFooterContainer,
                    windowTitledScaleIcon, windowTitledTopContainer);
        }
        // getResourceName turns the integer ID into its package:type/entry name, so the message
        // shows a readable resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
