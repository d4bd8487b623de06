/*
 * Each call returns the same Query, so lookups and actions chain: id() replaces the current view
 * with a lookup under the content view, and each later call acts on that view until the next id().
 * At first the current view is the content view itself. A missing id leaves the current view null,
 * and the setters' null checks and instanceof tests then make them do nothing rather than fail.
 */
package com.baijiayun.liveuibase.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;
import com.baijiayun.liveuibase.utils.RxUtils;

import io.reactivex.Observable;

/**
 * Chained view lookups under one content view: id() finds a view under it and makes it current,
 * the other members act on the current view (each does nothing when it is not of the kind it needs).
 */
public class Query {

    private final View contentView;
    protected View view;

    protected Query(View contentView) {
        this.contentView = contentView;
        this.view = contentView;
    }

    public View contentView() {
        return contentView;
    }

    public Query id(int id) {
        // findViewById also matches the content view itself and searches all its descendants. A
        // null content view gives a null current view.
        view = contentView == null ? null : contentView.findViewById(id);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        // The cast is unchecked, so a wrong type parameter fails at the caller's assignment. It
        // returns null when the last id() found nothing.
        return (T) view;
    }

    public Query text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public Query text(@StringRes int textId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textId);
        }
        return this;
    }

    public Query setTextColor(int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /**
     * The text colour of a colour resource.
     */
    public Query textColor(@ColorRes int colorRes) {
        // The resource is resolved with the view's own context, so the colour follows that
        // context's theme.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
        return this;
    }

    public Query background(Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
        return this;
    }

    public Query setSelected(boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
        return this;
    }

    public Query image(@DrawableRes int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public Query visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public Query visible() {
        // These three differ in layout: INVISIBLE keeps the view's space, while GONE gives it up.
        return visibility(View.VISIBLE);
    }

    public Query invisible() {
        return visibility(View.INVISIBLE);
    }

    public Query gone() {
        return visibility(View.GONE);
    }

    public Query enable(boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
        return this;
    }

    public Query clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The current view's clicks (it replaces the view's click listener).
     */
    public Observable<View> clicks() {
        return RxUtils.clicks(view);
    }

    public Query check(boolean checked) {
        // check works on any CompoundButton, such as a CheckBox or a Switch.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
        return this;
    }

    public Query setOnCheckedChangeListener(MultiSwitchCompat.OnCheckedChangeListener listener) {
        // Only MultiSwitchCompat views take this listener; a plain CompoundButton is left
        // unchanged.
        if (view instanceof MultiSwitchCompat) {
            ((MultiSwitchCompat) view).setOnCheckedChangeListener(listener);
        }
        return this;
    }
}
