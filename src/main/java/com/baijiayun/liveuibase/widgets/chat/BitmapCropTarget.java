package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a chat image in its view at the image's proportions, fitted into maxWidth x maxHeight dp.
 */
public class BitmapCropTarget extends ChatImageCropTarget<Bitmap> {

    public BitmapCropTarget(ImageView view, int maxWidth, int maxHeight) {
        super(view, maxWidth, maxHeight);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        fit(resource.getWidth(), resource.getHeight());
        view.setImageBitmap(resource);
    }
}
