package com.nj.baijiayun.imageloader.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Receives a loaded Drawable instead of showing it in an ImageView; the size is the image's own.
 * Subclasses implement onResourceReady and onLoadCleared.
 */
public abstract class DrawableTarget extends CustomTarget<Drawable> {
}
