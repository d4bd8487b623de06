/*
 * Supplies placeholder drawables for images inside a TextView's text and fills them asynchronously
 * with Glide. getDrawable returns a size-by-size wrapper at once and registers a Glide target that
 * later hands the loaded image to that wrapper. It keeps each target so onDestroy can clear all
 * loads. The wrapper draws the loaded drawable in its own bounds and passes animation redraws and
 * frame scheduling through to the TextView.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images (emoji) of a chat text: getDrawable gives at once a drawable of the text's size
 * that shows the image once it has loaded (a ".gif" is a GlideGifDrawable that plays in the text);
 * onDestroy ends the loads.
 */
public class URLImageParser {
    private final TextView textView;
    private final int size;
    private final List<CustomTarget<Drawable>> targets = new ArrayList<>();

    public URLImageParser(TextView textView, float textSize) {
        this.textView = textView;
        // Images are square with the text size as their side, rounded to whole pixels: a text size
        // of 14.6 gives 15.
        this.size = Math.round(textSize);
    }

    public Drawable getDrawable(String url) {
        // Only the url suffix picks the gif wrapper, which starts the loaded drawable if it
        // animates; a null url gets the plain wrapper.
        UrlDrawable drawable = url != null && url.endsWith(".gif") ? new GlideGifDrawable() : new UrlDrawable();
        // Bounds are set before any load so the text can lay out around the image; the loaded
        // image later takes these bounds.
        drawable.setBounds(0, 0, size, size);
        // Asks Glide for an image of exactly size by size.
        CustomTarget<Drawable> target = new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.setDrawable(resource, textView);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the load, the wrapper drops the image so a released resource
                // is not drawn.
                drawable.setDrawable(null, textView);
            }
        };
        // Kept so onDestroy can clear each load; the list grows with every call until then.
        targets.add(target);
        Glide.with(textView.getContext()).load(url).into(target);
        return drawable;
    }

    public void onDestroy() {
        for (CustomTarget<Drawable> target : targets) {
            Glide.with(textView.getContext()).clear(target);
        }
        targets.clear();
    }

    /** Draws the loaded image in its bounds, nothing until then. */
    private static class UrlDrawable extends Drawable implements Drawable.Callback {
        Drawable drawable;
        TextView textView;

        void setDrawable(Drawable drawable, TextView textView) {
            this.drawable = drawable;
            this.textView = textView;
            // The image takes the wrapper's bounds and reports to it, so an animated image's
            // redraw and frame requests reach the TextView through the callbacks below.
            if (drawable != null) {
                drawable.setBounds(getBounds());
                drawable.setCallback(this);
            }
            textView.invalidate();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (textView != null) {
                textView.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (textView != null) {
                // when is an uptime timestamp, so the delay is its distance from now.
                textView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            if (textView != null) {
                textView.removeCallbacks(what);
            }
        }
    }

    /** An emoji gif playing in the text; onDestroy stops it. */
    public static class GlideGifDrawable extends UrlDrawable {
        @Override
        void setDrawable(Drawable drawable, TextView textView) {
            super.setDrawable(drawable, textView);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }

        public void onDestroy() {
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
            // With the references gone, later frame callbacks find no TextView and do nothing.
            drawable = null;
            textView = null;
        }
    }
}
