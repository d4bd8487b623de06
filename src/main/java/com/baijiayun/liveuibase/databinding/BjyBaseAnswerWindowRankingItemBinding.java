/*
 * Binds one ranking row layout: under a ConstraintLayout root it holds two images, four text views
 * and a plain View named viewSelect. The inflate overloads build the row and pass it to bind,
 * which can also take a row inflated elsewhere. bind finds the seven children in a fixed order and
 * constructs the binding only when none is missing; otherwise it throws with the first missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseAnswerWindowRankingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnswerTrueOrFalse;

  @NonNull
  public final ImageView ivPraiseIcon;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPraiseScore;

  @NonNull
  public final TextView tvRankingName;

  @NonNull
  public final TextView tvRankingNumber;

  /**
   * Typed as a plain View, so bind accepts any kind of view at view_select.
   */
  @NonNull
  public final View viewSelect;

  /**
   * Reached only from bind, after all seven children were found non-null.
   */
  private BjyBaseAnswerWindowRankingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnswerTrueOrFalse, @NonNull ImageView ivPraiseIcon,
      @NonNull TextView tvGroupName, @NonNull TextView tvPraiseScore,
      @NonNull TextView tvRankingName, @NonNull TextView tvRankingNumber, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivAnswerTrueOrFalse = ivAnswerTrueOrFalse;
    this.ivPraiseIcon = ivPraiseIcon;
    this.tvGroupName = tvGroupName;
    this.tvPraiseScore = tvPraiseScore;
    this.tvRankingName = tvRankingName;
    this.tvRankingNumber = tvRankingNumber;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row parent-based layout params;
    // when attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bjy_base_answer_window_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // For example, if tv_group_name and view_select are both missing, the block exits at
    // tv_group_name, which is the id reported; view_select is never searched.
    missingId: {
      id = R.id.iv_answer_true_or_false;
      ImageView ivAnswerTrueOrFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerTrueOrFalse == null) {
        break missingId;
      }

      id = R.id.iv_praise_icon;
      ImageView ivPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseIcon == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_praise_score;
      TextView tvPraiseScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseScore == null) {
        break missingId;
      }

      id = R.id.tv_ranking_name;
      TextView tvRankingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingName == null) {
        break missingId;
      }

      id = R.id.tv_ranking_number;
      TextView tvRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingNumber == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BjyBaseAnswerWindowRankingItemBinding((ConstraintLayout) rootView,
          ivAnswerTrueOrFalse, ivPraiseIcon, tvGroupName, tvPraiseScore, tvRankingName,
          tvRankingNumber, viewSelect);
    }
    // getResourceName turns the failing numeric id into its full resource name, which becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
