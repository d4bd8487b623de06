package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a LayerDrawable from the drawables added, the first at the bottom.
 */
public class LayerDrawableBuilder {
    private final List<Drawable> layers = new ArrayList<>();

    public LayerDrawableBuilder add(Drawable drawable) {
        layers.add(drawable);
        return this;
    }

    public LayerDrawable build() {
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }
}
