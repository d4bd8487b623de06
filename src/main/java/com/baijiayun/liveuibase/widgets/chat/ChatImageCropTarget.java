package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * Shows a chat image in its view at the image's proportions, fitted into maxWidth x maxHeight dp
 * (fit, from onResourceReady).
 */
abstract class ChatImageCropTarget<T> extends CustomViewTarget<ImageView, T> {
    private final int maxWidth;
    private final int maxHeight;

    ChatImageCropTarget(ImageView view, int maxWidth, int maxHeight) {
        super(view);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    /** Sizes the view to width x height scaled (down or up) to fit maxWidth x maxHeight dp. */
    void fit(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min(DisplayUtils.dip2px(view.getContext(), maxWidth) / (float) width,
                DisplayUtils.dip2px(view.getContext(), maxHeight) / (float) height);
        view.getLayoutParams().width = Math.round(width * scale);
        view.getLayoutParams().height = Math.round(height * scale);
        view.requestLayout();
    }
}
