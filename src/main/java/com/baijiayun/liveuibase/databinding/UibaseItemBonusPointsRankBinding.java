/*
 * Holds the RelativeLayout root of the uibase_item_bonus_points_rank layout with its
 * CircleColorView and three TextViews, found once by id so callers need no further lookups.
 * inflate inflates the layout and hands the root to bind, which fails fast if any of the four
 * views is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;

public final class UibaseItemBonusPointsRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleColorView circleColorView;

  @NonNull
  public final TextView pointsTv;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final TextView userNameTv;

  private UibaseItemBonusPointsRankBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleColorView circleColorView, @NonNull TextView pointsTv, @NonNull TextView rankTv,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.circleColorView = circleColorView;
    this.pointsTv = pointsTv;
    this.rankTv = rankTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to; attachToParent true then calls
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.uibase_item_bonus_points_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order circle, points, rank, user name; the first one not found leaves
    // its id set and exits the block, so only that one is reported.
    missingId: {
      id = R.id.circle_color_view;
      CircleColorView circleColorView = ViewBindings.findChildViewById(rootView, id);
      if (circleColorView == null) {
        break missingId;
      }

      id = R.id.points_tv;
      TextView pointsTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsTv == null) {
        break missingId;
      }

      id = R.id.rank_tv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new UibaseItemBonusPointsRankBinding((RelativeLayout) rootView, circleColorView,
          pointsTv, rankTv, userNameTv);
    }
    // The NullPointerException message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
