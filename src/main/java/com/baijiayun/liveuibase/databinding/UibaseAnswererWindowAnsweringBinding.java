/*
 * Gives typed access to the child views of the uibase_answerer_window_answering layout over a
 * ConstraintLayout root. bind treats answering_click_container, bottom_divider and top_divider as
 * optional: their lookups are not checked, so those three fields may be null. The other six ids
 * must all be present, or bind throws naming the first one missing. inflate only builds the view
 * tree and leaves every lookup to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.StateTextView;

public final class UibaseAnswererWindowAnsweringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Left null instead of failing when the inflated tree has no view with this id, so callers must
   * check it before use; bottomDivider and topDivider follow the same rule.
   */
  @Nullable
  public final LinearLayout answeringClickContainer;

  @Nullable
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout llOptionsContainer;

  @Nullable
  public final View topDivider;

  /**
   * The lookup assigns whatever view carries tv_end. A view of another class under that id fails
   * with ClassCastException at the assignment rather than with the missing-view message.
   */
  @NonNull
  public final StateTextView tvEnd;

  @NonNull
  public final TextView tvEndtimeTip;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final StateTextView tvRevoke;

  @NonNull
  public final TextView tvSubmitCount;

  private UibaseAnswererWindowAnsweringBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout answeringClickContainer, @Nullable View bottomDivider,
      @NonNull RelativeLayout llOptionsContainer, @Nullable View topDivider,
      @NonNull StateTextView tvEnd, @NonNull TextView tvEndtimeTip, @NonNull TextView tvRemark,
      @NonNull StateTextView tvRevoke, @NonNull TextView tvSubmitCount) {
    this.rootView = rootView;
    this.answeringClickContainer = answeringClickContainer;
    this.bottomDivider = bottomDivider;
    this.llOptionsContainer = llOptionsContainer;
    this.topDivider = topDivider;
    this.tvEnd = tvEnd;
    this.tvEndtimeTip = tvEndtimeTip;
    this.tvRemark = tvRemark;
    this.tvRevoke = tvRevoke;
    this.tvSubmitCount = tvSubmitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the inflated root rather than the parent; parent still
    // shapes the LayoutParams.
    View root = inflater.inflate(R.layout.uibase_answerer_window_answering, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is still overwritten for this optional lookup. That does no harm, because a break only
      // occurs right after a required id is assigned.
      id = R.id.answering_click_container;
      LinearLayout answeringClickContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);

      // The first required check, so if the container and tv_end are both absent, the message
      // names ll_options_container.
      id = R.id.ll_options_container;
      RelativeLayout llOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_end;
      StateTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_endtime_tip;
      TextView tvEndtimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndtimeTip == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      StateTextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_submit_count;
      TextView tvSubmitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every required
      // id was found. The optional views are passed as found, possibly null.
      return new UibaseAnswererWindowAnsweringBinding((ConstraintLayout) rootView,
          answeringClickContainer, bottomDivider, llOptionsContainer, topDivider, tvEnd,
          tvEndtimeTip, tvRemark, tvRevoke, tvSubmitCount);
    }
    // id is the required lookup that failed; getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
