/*
 * Holds direct references to the LinearLayout root and three TextViews of the
 * uibase_item_answerer_record layout. Both inflate overloads end in bind, which looks up each
 * child by id and builds the holder only when all three are present.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseItemAnswererRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvSelected;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvTime;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvTitle;

  private UibaseItemAnswererRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uibaseItemAnswererRecordTvSelected, @NonNull TextView uibaseItemAnswererRecordTvTime,
      @NonNull TextView uibaseItemAnswererRecordTvTitle) {
    this.rootView = rootView;
    this.uibaseItemAnswererRecordTvSelected = uibaseItemAnswererRecordTvSelected;
    this.uibaseItemAnswererRecordTvTime = uibaseItemAnswererRecordTvTime;
    this.uibaseItemAnswererRecordTvTitle = uibaseItemAnswererRecordTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the root layout params from
    // parent; attaching is done separately below. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.uibase_item_answerer_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when one is missing the break leaves id
    // pointing at that view and the message below names it; lookups stop at the first missing
    // view.
    missingId: {
      id = R.id.uibase_item_answerer_record_tv_selected;
      TextView uibaseItemAnswererRecordTvSelected = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvSelected == null) {
        break missingId;
      }

      id = R.id.uibase_item_answerer_record_tv_time;
      TextView uibaseItemAnswererRecordTvTime = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvTime == null) {
        break missingId;
      }

      id = R.id.uibase_item_answerer_record_tv_title;
      TextView uibaseItemAnswererRecordTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new UibaseItemAnswererRecordBinding((LinearLayout) rootView,
          uibaseItemAnswererRecordTvSelected, uibaseItemAnswererRecordTvTime,
          uibaseItemAnswererRecordTvTitle);
    }
    // getResourceName turns the id of the first missing view into its full package:type/name form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
