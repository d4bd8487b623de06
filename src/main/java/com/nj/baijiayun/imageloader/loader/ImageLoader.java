package com.nj.baijiayun.imageloader.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.nj.baijiayun.imageloader.target.DrawableTarget;

/**
 * One image request on Glide, tied to the lifecycle of the context it is made with: set what to
 * load and how, then call into.
 */
public class ImageLoader {
    private final Context context;
    private String url;
    private boolean circle;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Crops the image to a circle.
     */
    public ImageLoader asCircle() {
        this.circle = true;
        return this;
    }

    /**
     * Loads the image as a Drawable, for into(DrawableTarget).
     */
    public ImageLoader asDrawable() {
        return this;
    }

    public void into(ImageView imageView) {
        request().into(imageView);
    }

    public void into(DrawableTarget target) {
        request().into(target);
    }

    private RequestBuilder<Drawable> request() {
        RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(url);
        if (circle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        return request;
    }
}
