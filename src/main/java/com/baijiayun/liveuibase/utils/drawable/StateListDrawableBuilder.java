/*
 * Each setter keeps one drawable for a state, and build adds the non-null ones to a new
 * StateListDrawable in a fixed order: selected, focused, pressed, disabled, normal. A
 * StateListDrawable shows the first entry whose state set matches the view, so earlier entries
 * win. multiBuild ignores those fields and adds the parallel arrays given to multiState instead.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a StateListDrawable: build() gives the selected, focused, disabled and normal drawables (in that
 * order of precedence); multiBuild() gives the states and drawables passed to multiState.
 */
public class StateListDrawableBuilder {
    private Drawable normal;
    private Drawable selected;
    private Drawable disabled;
    private Drawable focused;
    private Drawable pressed;
    /**
     * Empty by default, so multiBuild without multiState returns a list with no entries.
     */
    private int[][] states = new int[0][];
    private Drawable[] drawables = new Drawable[0];

    public StateListDrawableBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public StateListDrawableBuilder disabled(Drawable drawable) {
        disabled = drawable;
        return this;
    }

    public StateListDrawableBuilder focused(Drawable drawable) {
        focused = drawable;
        return this;
    }

    public StateListDrawableBuilder pressed(Drawable drawable) {
        pressed = drawable;
        return this;
    }

    public StateListDrawableBuilder multiState(int[][] states, Drawable[] drawables) {
        this.states = states;
        this.drawables = drawables;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // Because selected is added first, a view that is both selected and pressed shows the
        // selected drawable.
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (focused != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        }
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (disabled != null) {
            // A negated attribute matches when that state is absent, so this entry applies to a
            // disabled view.
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            // An empty state set matches every state, so this entry must come last; any entry
            // added after it could never be reached.
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    public StateListDrawable multiBuild() {
        StateListDrawable drawable = new StateListDrawable();
        // Stops at the shorter array, so three states with two drawables give two entries.
        for (int i = 0; i < states.length && i < drawables.length; i++) {
            drawable.addState(states[i], drawables[i]);
        }
        return drawable;
    }
}
