/*
 * Gives typed access to the child views of the uibase_answerer_layout_judgement layout, so callers
 * don't look each one up by id. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up all fifteen child ids in a fixed order and throws on the first one that
 * is absent. Otherwise it calls the private constructor with the root cast to ConstraintLayout.
 * Every field is final and set once in that constructor, so a binding stays tied to the single
 * view tree it was built from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseAnswererLayoutJudgementBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; it stays private and is reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOptionRight;

  @NonNull
  public final EditText etOptionWrong;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCheckRight;

  @NonNull
  public final AppCompatImageView ivCheckWrong;

  @NonNull
  public final AppCompatImageView ivJudgementType;

  @NonNull
  public final AppCompatImageView ivOptionRight;

  @NonNull
  public final AppCompatImageView ivOptionWrong;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View llJudgementType;

  @NonNull
  public final TextView tvCountRight;

  @NonNull
  public final TextView tvCountWrong;

  @NonNull
  public final TextView tvJudgementType;

  @NonNull
  public final TextView tvOptionRight;

  @NonNull
  public final TextView tvOptionWrong;

  @NonNull
  public final TextView tvSettingAnswer;

  /**
   * Private so that instances come only from bind, which has already rejected a null for every
   * argument before calling it.
   */
  private UibaseAnswererLayoutJudgementBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etOptionRight, @NonNull EditText etOptionWrong,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivCheckRight,
      @NonNull AppCompatImageView ivCheckWrong, @NonNull AppCompatImageView ivJudgementType,
      @NonNull AppCompatImageView ivOptionRight, @NonNull AppCompatImageView ivOptionWrong,
      @NonNull View llJudgementType, @NonNull TextView tvCountRight,
      @NonNull TextView tvCountWrong, @NonNull TextView tvJudgementType,
      @NonNull TextView tvOptionRight, @NonNull TextView tvOptionWrong,
      @NonNull TextView tvSettingAnswer) {
    this.rootView = rootView;
    this.etOptionRight = etOptionRight;
    this.etOptionWrong = etOptionWrong;
    this.guideline = guideline;
    this.ivCheckRight = ivCheckRight;
    this.ivCheckWrong = ivCheckWrong;
    this.ivJudgementType = ivJudgementType;
    this.ivOptionRight = ivOptionRight;
    this.ivOptionWrong = ivOptionWrong;
    this.llJudgementType = llJudgementType;
    this.tvCountRight = tvCountRight;
    this.tvCountWrong = tvCountWrong;
    this.tvJudgementType = tvJudgementType;
    this.tvOptionRight = tvOptionRight;
    this.tvOptionWrong = tvOptionWrong;
    this.tvSettingAnswer = tvSettingAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams until
   * the caller adds it to a container.
   */
  @NonNull
  public static UibaseAnswererLayoutJudgementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererLayoutJudgementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false because LayoutInflater would otherwise return the parent,
    // while bind needs the inflated root. Passing parent still lets the inflater build
    // LayoutParams that suit it.
    View root = inflater.inflate(R.layout.uibase_answerer_layout_judgement, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup searches the children of rootView, not rootView itself. The checks run in
   * declaration order, so the failure names the earliest missing view. For example, if both
   * et_option_wrong and tv_count_right are absent, the message names et_option_wrong.
   */
  @NonNull
  public static UibaseAnswererLayoutJudgementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_option_right;
      EditText etOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (etOptionRight == null) {
        break missingId;
      }

      id = R.id.et_option_wrong;
      EditText etOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (etOptionWrong == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_check_right;
      AppCompatImageView ivCheckRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckRight == null) {
        break missingId;
      }

      id = R.id.iv_check_wrong;
      AppCompatImageView ivCheckWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckWrong == null) {
        break missingId;
      }

      id = R.id.iv_judgement_type;
      AppCompatImageView ivJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (ivJudgementType == null) {
        break missingId;
      }

      id = R.id.iv_option_right;
      AppCompatImageView ivOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionRight == null) {
        break missingId;
      }

      id = R.id.iv_option_wrong;
      AppCompatImageView ivOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionWrong == null) {
        break missingId;
      }

      id = R.id.ll_judgement_type;
      View llJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (llJudgementType == null) {
        break missingId;
      }

      id = R.id.tv_count_right;
      TextView tvCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRight == null) {
        break missingId;
      }

      id = R.id.tv_count_wrong;
      TextView tvCountWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvCountWrong == null) {
        break missingId;
      }

      id = R.id.tv_judgement_type;
      TextView tvJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgementType == null) {
        break missingId;
      }

      id = R.id.tv_option_right;
      TextView tvOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionRight == null) {
        break missingId;
      }

      id = R.id.tv_option_wrong;
      TextView tvOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionWrong == null) {
        break missingId;
      }

      id = R.id.tv_setting_answer;
      TextView tvSettingAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAnswer == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every id was found.
      return new UibaseAnswererLayoutJudgementBinding((ConstraintLayout) rootView, etOptionRight,
          etOptionWrong, guideline, ivCheckRight, ivCheckWrong, ivJudgementType, ivOptionRight,
          ivOptionWrong, llJudgementType, tvCountRight, tvCountWrong, tvJudgementType,
          tvOptionRight, tvOptionWrong, tvSettingAnswer);
    }
    // Reached only through a break, with id still holding the lookup that just failed.
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means any value bind returns has all fifteen views
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
