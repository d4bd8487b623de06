/*
 * Extends the chained view query with setters for background, bitmap, text colour and string
 * resource, plus an Rx click stream. It also caches looked-up child views by id, so repeated
 * id(...) calls skip the base lookup. Each setter acts on the currently selected view and returns
 * the same instance.
 */
package com.baijiayun.groupclassui.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import androidx.core.util.Preconditions;
import com.baijiayun.liveuibase.base.Query;
import com.baijiayun.liveuibase.utils.RxUtils;

import io.reactivex.Observable;

public class QueryPlus extends Query {

  /**
   * Maps a view id to the view selected for it, and stays valid only while the content view's
   * children are unchanged.
   */
  private SparseArray<View> viewRefCache = new SparseArray<>();

  private QueryPlus(View view) {
    super(view);
  }

  public static QueryPlus with(View view) {
    return new QueryPlus(view);
  }

  public QueryPlus background(@ColorInt int color) {
    view.setBackgroundColor(color);
    return this;
  }

  public QueryPlus backgroundDrawable(Drawable drawable) {
    ViewCompat.setBackground(view, drawable);
    return this;
  }

  /**
   * Fails fast with a null-pointer error when no view is selected, rather than returning a stream.
   */
  public Observable<View> clicks() {
    Preconditions.checkNotNull(view, "view == null");
    return RxUtils.clicks(view);
  }

  public QueryPlus setBitmap(Bitmap bitmap) {
    if (view != null && view instanceof ImageView) {
      ((ImageView) view).setImageBitmap(bitmap);
    }
    return this;
  }

  /**
   * The colour resource is resolved against the content view's context; a view that is not a
   * TextView is left unchanged.
   */
  public QueryPlus textColor(@ColorRes int colorId) {
    if (view != null && view instanceof TextView && contentView().getContext() != null) {
      ((TextView) view).setTextColor(ContextCompat.getColor(contentView().getContext(), colorId));
    }
    return this;
  }

  @Override
  public QueryPlus id(int id) {
    // On a cache hit the stored view becomes the selection directly; on a miss the base lookup
    // selects the view and its result is cached under id for later calls.
    View view = viewRefCache.get(id);
    if (view != null) {
      this.view = view;
    } else {
      super.id(id);
      viewRefCache.put(id, super.view());
    }

    return this;
  }

  @Override
  public QueryPlus text(CharSequence text) {
    super.text(text);
    return this;
  }

  @Override
  public QueryPlus text(@StringRes int textId) {
    // The string is resolved through the content view's context, and non-TextView selections are
    // skipped just as in textColor.
    if (view != null && view instanceof TextView && contentView().getContext() != null) {
      ((TextView) view).setText(contentView().getContext().getString(textId));
    }
    return this;
  }

  /**
   * Forgets the views found so far (after the content view's children change).
   */
  public void clearRefCache() {
    viewRefCache.clear();
  }

}
