/*
 * Keeps only a context, and each builder call starts a new request in the loader package's
 * ImageLoader, so one instance can begin several independent requests.
 */
package com.nj.baijiayun.imageloader.core;

import android.content.Context;

/**
 * Entry point that hands out image requests: {@code ImageLoader.with(context).builder()}.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public com.nj.baijiayun.imageloader.loader.ImageLoader builder() {
        return com.nj.baijiayun.imageloader.loader.ImageLoader.with(context);
    }
}
