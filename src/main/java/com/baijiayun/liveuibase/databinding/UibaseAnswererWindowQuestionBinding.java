/*
 * Holds typed references to the views of the uibase_answerer_window_question layout, whose root is
 * a ConstraintLayout. Callers can inflate the layout through either inflate overload, or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each child by id and hands
 * the results to the private constructor. Every child that bind looks up is required, so bind
 * either returns a fully populated object or throws before any instance exists. The fields are
 * final and set once, so they reflect the view tree as it stood when bind ran.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.StateTextView;

public final class UibaseAnswererWindowQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final View dividerView1;

  @NonNull
  public final View dividerView2;

  @NonNull
  public final EditText etCountdown;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final LinearLayout llJudgementContainer;

  @NonNull
  public final LinearLayout llOptionsContainer;

  @NonNull
  public final RelativeLayout remarkContainer;

  @NonNull
  public final Switch swShowAnswer;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final StateTextView tvJudgement;

  @NonNull
  public final StateTextView tvOptions;

  @NonNull
  public final StateTextView tvPublish;

  @NonNull
  public final TextView tvRemarkCount;

  @NonNull
  public final StateTextView tvReset;

  @NonNull
  public final TextView tvShowAnswer;

  private UibaseAnswererWindowQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout detailContainer, @NonNull View dividerView1, @NonNull View dividerView2,
      @NonNull EditText etCountdown, @NonNull EditText etRemark, @NonNull AppCompatImageView ivAdd,
      @NonNull AppCompatImageView ivSub, @NonNull LinearLayout llJudgementContainer,
      @NonNull LinearLayout llOptionsContainer, @NonNull RelativeLayout remarkContainer,
      @NonNull Switch swShowAnswer, @NonNull TextView tvCountDown, @NonNull StateTextView tvJudgement,
      @NonNull StateTextView tvOptions, @NonNull StateTextView tvPublish,
      @NonNull TextView tvRemarkCount, @NonNull StateTextView tvReset, @NonNull TextView tvShowAnswer) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.etCountdown = etCountdown;
    this.etRemark = etRemark;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.llJudgementContainer = llJudgementContainer;
    this.llOptionsContainer = llOptionsContainer;
    this.remarkContainer = remarkContainer;
    this.swShowAnswer = swShowAnswer;
    this.tvCountDown = tvCountDown;
    this.tvJudgement = tvJudgement;
    this.tvOptions = tvOptions;
    this.tvPublish = tvPublish;
    this.tvRemarkCount = tvRemarkCount;
    this.tvReset = tvReset;
    this.tvShowAnswer = tvShowAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from XML are not turned into
    // LayoutParams, and whoever adds the view must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only lets the inflater build LayoutParams for the
    // root, and attaching happens in the next step. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.uibase_answerer_window_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is a single exit for failure. Each lookup first stores its id in id, and
    // a null result breaks out with id still naming that view. For example, if et_remark is
    // absent, id holds R.id.et_remark at the break, and the exception built after the block names
    // that resource.
    missingId: {
      id = R.id.detail_container;
      // findChildViewById searches the descendants of rootView. The lookups run in a fixed order
      // and stop at the first missing view, so only that one is reported even when several are
      // absent.
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.divider_view1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.divider_view2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.et_countdown;
      EditText etCountdown = ViewBindings.findChildViewById(rootView, id);
      if (etCountdown == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      AppCompatImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_judgement_container;
      LinearLayout llJudgementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llJudgementContainer == null) {
        break missingId;
      }

      id = R.id.ll_options_container;
      LinearLayout llOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsContainer == null) {
        break missingId;
      }

      id = R.id.remark_container;
      RelativeLayout remarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (remarkContainer == null) {
        break missingId;
      }

      id = R.id.sw_show_answer;
      Switch swShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (swShowAnswer == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_judgement;
      StateTextView tvJudgement = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgement == null) {
        break missingId;
      }

      id = R.id.tv_options;
      StateTextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      StateTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_remark_count;
      TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCount == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      StateTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_show_answer;
      TextView tvShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAnswer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the root is a ConstraintLayout;
      // any other root type fails here with ClassCastException rather than with the missing-id
      // error.
      return new UibaseAnswererWindowQuestionBinding((ConstraintLayout) rootView, detailContainer,
          dividerView1, dividerView2, etCountdown, etRemark, ivAdd, ivSub, llJudgementContainer,
          llOptionsContainer, remarkContainer, swShowAnswer, tvCountDown, tvJudgement, tvOptions,
          tvPublish, tvRemarkCount, tvReset, tvShowAnswer);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
