/*
 * Gives typed access to the child views of the uibase_answerer_window_detail layout over a
 * ConstraintLayout root. The binding holds a ListView, a no-data image and text, three text views
 * and four optional views. bind leaves answer_detail_click_container, bottom_divider, divider_view
 * and top_divider unchecked, so those fields may be null. The six other ids must be present, or
 * bind throws naming the first one missing. inflate builds the view tree and leaves every lookup
 * to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.StateTextView;

public final class UibaseAnswererWindowDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated tree has no view with this id. The same holds for bottomDivider,
   * dividerView and topDivider, so callers must null-check all four.
   */
  @Nullable
  public final RelativeLayout answerDetailClickContainer;

  @Nullable
  public final View bottomDivider;

  @Nullable
  public final View dividerView;

  @NonNull
  public final ListView listView;

  /**
   * Required along with noDataTv, so both views are always present in a returned binding.
   */
  @NonNull
  public final ImageView noDataIv;

  @NonNull
  public final TextView noDataTv;

  @Nullable
  public final View topDivider;

  @NonNull
  public final StateTextView tvReedit;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvRightAnswer;

  private UibaseAnswererWindowDetailBinding(@NonNull ConstraintLayout rootView,
      @Nullable RelativeLayout answerDetailClickContainer, @Nullable View bottomDivider,
      @Nullable View dividerView, @NonNull ListView listView, @NonNull ImageView noDataIv,
      @NonNull TextView noDataTv, @Nullable View topDivider, @NonNull StateTextView tvReedit,
      @NonNull TextView tvReturn, @NonNull TextView tvRightAnswer) {
    this.rootView = rootView;
    this.answerDetailClickContainer = answerDetailClickContainer;
    this.bottomDivider = bottomDivider;
    this.dividerView = dividerView;
    this.listView = listView;
    this.noDataIv = noDataIv;
    this.noDataTv = noDataTv;
    this.topDivider = topDivider;
    this.tvReedit = tvReedit;
    this.tvReturn = tvReturn;
    this.tvRightAnswer = tvRightAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the inflated root, not the parent; passing parent still
    // yields fitting LayoutParams.
    View root = inflater.inflate(R.layout.uibase_answerer_window_detail, parent, false);
    // parent must be non-null in this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answer_detail_click_container;
      RelativeLayout answerDetailClickContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);

      // The first lookup whose failure stops bind, so a tree lacking every view reports this id.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_data_iv;
      ImageView noDataIv = ViewBindings.findChildViewById(rootView, id);
      if (noDataIv == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      TextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      // This optional lookup sits between required checks but never triggers a break, so it cannot
      // change which id a failure names.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_reedit;
      StateTextView tvReedit = ViewBindings.findChildViewById(rootView, id);
      if (tvReedit == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_right_answer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every required
      // id was found.
      return new UibaseAnswererWindowDetailBinding((ConstraintLayout) rootView,
          answerDetailClickContainer, bottomDivider, dividerView, listView, noDataIv, noDataTv,
          topDivider, tvReedit, tvReturn, tvRightAnswer);
    }
    // id holds the failed required lookup, since each break follows the assignment it checks;
    // getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
