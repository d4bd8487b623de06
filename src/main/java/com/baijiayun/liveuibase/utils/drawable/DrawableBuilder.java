/*
 * Every setter stores one value and returns the builder so calls chain, and build reads the stored
 * values into a new GradientDrawable each time. Calling build twice gives two separate drawables,
 * and setters called after a build do not change a drawable already built.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a shape drawable (rectangle, oval or line) with a fill, a stroke and corner radii.
 * cornerRadii takes the top-left, top-right, bottom-right and bottom-left radii in pixels.
 */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColor;
    /**
     * A separate flag is needed because colour 0 is a valid fill, so the colour alone cannot say
     * whether a fill was asked for; without solidColor, build sets no fill.
     */
    private boolean hasSolidColor;
    private int strokeColor;
    private int strokeWidth;
    /**
     * Holds x and y radius pairs for the four corners, as GradientDrawable.setCornerRadii expects.
     * Each setter writes the same value to both halves of a pair, so corners are circular arcs;
     * all zero means square corners.
     */
    private final float[] radii = new float[8];

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder line() {
        shape = GradientDrawable.LINE;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        hasSolidColor = true;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        return cornerRadii(radius, radius, radius, radius);
    }

    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        topLeftRadius(topLeft);
        topRightRadius(topRight);
        // Indices 4 and 5 are the bottom-right pair, and 6 and 7 the bottom-left pair.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return this;
    }

    public DrawableBuilder topLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        return this;
    }

    public DrawableBuilder topRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (hasSolidColor) {
            drawable.setColor(solidColor);
        }
        // A stroke is added only for a positive width, so strokeColor alone draws no border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // Passes a copy, so later radius calls on this builder write to an array the built
        // drawable was not given.
        drawable.setCornerRadii(radii.clone());
        return drawable;
    }
}
