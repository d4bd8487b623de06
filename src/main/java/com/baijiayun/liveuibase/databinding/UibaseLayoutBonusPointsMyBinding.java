/*
 * Wraps the uibase_layout_bonus_points_my layout, a ConstraintLayout with two text views, in typed
 * fields. It is bound both on its own through inflate and as the layout_single include of
 * UibaseLayoutBonusPointsListBinding, which calls bind on the included root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseLayoutBonusPointsMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusPointsRankTv;

  @NonNull
  public final TextView bonusPointsTv;

  private UibaseLayoutBonusPointsMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusPointsRankTv, @NonNull TextView bonusPointsTv) {
    this.rootView = rootView;
    this.bonusPointsRankTv = bonusPointsRankTv;
    this.bonusPointsTv = bonusPointsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.uibase_layout_bonus_points_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding bind(@NonNull View rootView) {
    int id;
    // bonus_points_rank_tv is checked before bonus_points_tv, so if both are missing the error
    // names bonus_points_rank_tv; id carries that value out of the labeled block to the message.
    missingId: {
      id = R.id.bonus_points_rank_tv;
      TextView bonusPointsRankTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsRankTv == null) {
        break missingId;
      }

      id = R.id.bonus_points_tv;
      TextView bonusPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTv == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new UibaseLayoutBonusPointsMyBinding((ConstraintLayout) rootView,
          bonusPointsRankTv, bonusPointsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
