package com.baijiayun.liveuibase.widgets.chat;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;

/**
 * Plays a chat gif in its view at the gif's proportions, fitted into maxWidth x maxHeight dp.
 */
public class GifCropTarget extends ChatImageCropTarget<GifDrawable> {

    public GifCropTarget(ImageView view, int maxWidth, int maxHeight) {
        super(view, maxWidth, maxHeight);
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        fit(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
        view.setImageDrawable(resource);
        resource.start();
    }
}
