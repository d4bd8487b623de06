/*
 * Holds typed references to the views of the uibase_answerer_window_result layout, which is rooted
 * at a ConstraintLayout and contains an AnswererBarChart. Both inflate overloads lead into bind,
 * which resolves views by id and builds the instance through the private constructor. Some views
 * are optional: bind looks them up without a null check, so the @Nullable fields may hold null and
 * callers must test them before use. A missing required view makes bind throw a
 * NullPointerException that names its id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.answerer.barchart.AnswererBarChart;
import com.baijiayun.liveuibase.widgets.common.StateTextView;

public final class UibaseAnswererWindowResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no answer_result_click_container; bind accepts that case.
   */
  @Nullable
  public final RelativeLayout answerResultClickContainer;

  @Nullable
  public final RelativeLayout answerResultHeaderContainer;

  @NonNull
  public final AnswererBarChart barChart;

  @Nullable
  public final View bottomDivider;

  @Nullable
  public final View topDivider;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvPublishCount;

  @NonNull
  public final StateTextView tvReedit;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUseTime;

  private UibaseAnswererWindowResultBinding(@NonNull ConstraintLayout rootView,
      @Nullable RelativeLayout answerResultClickContainer,
      @Nullable RelativeLayout answerResultHeaderContainer, @NonNull AnswererBarChart barChart,
      @Nullable View bottomDivider, @Nullable View topDivider, @NonNull TextView tvDetail,
      @NonNull TextView tvPublishCount, @NonNull StateTextView tvReedit, @NonNull TextView tvRemark,
      @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.answerResultClickContainer = answerResultClickContainer;
    this.answerResultHeaderContainer = answerResultHeaderContainer;
    this.barChart = barChart;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.tvDetail = tvDetail;
    this.tvPublishCount = tvPublishCount;
    this.tvReedit = tvReedit;
    this.tvRemark = tvRemark;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_answerer_window_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Optional lookups pass their id directly and leave id untouched. So when a later required
    // view is missing, id names that required view and never one of the optional ones.
    missingId: {
      // No null check: a missing view simply yields a null field.
      RelativeLayout answerResultClickContainer = ViewBindings.findChildViewById(rootView,
          R.id.answer_result_click_container);

      RelativeLayout answerResultHeaderContainer = ViewBindings.findChildViewById(rootView,
          R.id.answer_result_header_container);

      // barChart is the first required view; if it is missing, the break leaves id set to
      // R.id.barChart.
      id = R.id.barChart;
      AnswererBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);

      View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_publish_count;
      TextView tvPublishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishCount == null) {
        break missingId;
      }

      id = R.id.tv_reedit;
      StateTextView tvReedit = ViewBindings.findChildViewById(rootView, id);
      if (tvReedit == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // Optional references are passed on as returned, possibly null. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new UibaseAnswererWindowResultBinding((ConstraintLayout) rootView,
          answerResultClickContainer, answerResultHeaderContainer, barChart, bottomDivider,
          topDivider, tvDetail, tvPublishCount, tvReedit, tvRemark, tvUseTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
