/*
 * Holds typed references to the views of the bonus-points window, so callers reach each child
 * without calling findViewById themselves. Both inflate methods build the tree from
 * R.layout.uibase_window_bonus_points and pass its root to bind. bind looks up nineteen child ids
 * and throws a NullPointerException naming the first id it cannot find. Every field is final and
 * is set once in the private constructor, so each inflated tree needs its own binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveuibase.R;
import com.google.android.material.tabs.TabLayout;

public final class UibaseWindowBonusPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bonusPointsCloseIv;

  @NonNull
  public final AppCompatImageView bonusPointsHelpIv;

  @NonNull
  public final ImageView bonusPointsIv;

  @NonNull
  public final TextView bonusPointsMyTv;

  @NonNull
  public final TabLayout bonusPointsTab;

  @NonNull
  public final AppCompatImageView bonusPointsTabHelpIv;

  @NonNull
  public final TextView bonusPointsTv;

  @NonNull
  public final ViewPager bonusPointsViewpager;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final View divBottom;

  @NonNull
  public final View divSubtitle;

  @NonNull
  public final View divTab;

  @NonNull
  public final ConstraintLayout pointsRankDescContainer;

  @NonNull
  public final TextView remainTv;

  @NonNull
  public final RelativeLayout selectLlContainer;

  @NonNull
  public final AppCompatImageView selectTopArrowIv;

  @NonNull
  public final TextView selectTopTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout topRl;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree;
   * the constructor stores the references without checking them.
   */
  private UibaseWindowBonusPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bonusPointsCloseIv, @NonNull AppCompatImageView bonusPointsHelpIv,
      @NonNull ImageView bonusPointsIv, @NonNull TextView bonusPointsMyTv,
      @NonNull TabLayout bonusPointsTab, @NonNull AppCompatImageView bonusPointsTabHelpIv,
      @NonNull TextView bonusPointsTv, @NonNull ViewPager bonusPointsViewpager,
      @NonNull ConstraintLayout bottomContainer, @NonNull View divBottom,
      @NonNull View divSubtitle, @NonNull View divTab,
      @NonNull ConstraintLayout pointsRankDescContainer, @NonNull TextView remainTv,
      @NonNull RelativeLayout selectLlContainer, @NonNull AppCompatImageView selectTopArrowIv,
      @NonNull TextView selectTopTv, @NonNull TextView titleTv, @NonNull RelativeLayout topRl) {
    this.rootView = rootView;
    this.bonusPointsCloseIv = bonusPointsCloseIv;
    this.bonusPointsHelpIv = bonusPointsHelpIv;
    this.bonusPointsIv = bonusPointsIv;
    this.bonusPointsMyTv = bonusPointsMyTv;
    this.bonusPointsTab = bonusPointsTab;
    this.bonusPointsTabHelpIv = bonusPointsTabHelpIv;
    this.bonusPointsTv = bonusPointsTv;
    this.bonusPointsViewpager = bonusPointsViewpager;
    this.bottomContainer = bottomContainer;
    this.divBottom = divBottom;
    this.divSubtitle = divSubtitle;
    this.divTab = divTab;
    this.pointsRankDescContainer = pointsRankDescContainer;
    this.remainTv = remainTv;
    this.selectLlContainer = selectLlContainer;
    this.selectTopArrowIv = selectTopArrowIv;
    this.selectTopTv = selectTopTv;
    this.titleTv = titleTv;
    this.topRl = topRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; this is the view to add to a container when
    // inflate was called without a parent.
    return rootView;
  }

  @NonNull
  public static UibaseWindowBonusPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes are dropped until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowBonusPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so the root's
    // layout params come from it. When attaching, inflate returns the parent instead of the layout
    // root, so attaching is done by hand below and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.uibase_window_bonus_points, parent, false);
    // Passing attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so if a lookup fails the inflated root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static UibaseWindowBonusPointsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each search, so when a break leaves this block it holds exactly the
    // id that failed. A search that succeeds falls through to the next one.
    missingId: {
      id = R.id.bonus_points_close_iv;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent. The target type comes from the assignment, so a view of another class under this
      // id fails with ClassCastException instead.
      AppCompatImageView bonusPointsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsCloseIv == null) {
        break missingId;
      }

      id = R.id.bonus_points_help_iv;
      AppCompatImageView bonusPointsHelpIv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsHelpIv == null) {
        break missingId;
      }

      id = R.id.bonus_points_iv;
      ImageView bonusPointsIv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsIv == null) {
        break missingId;
      }

      id = R.id.bonus_points_my_tv;
      TextView bonusPointsMyTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsMyTv == null) {
        break missingId;
      }

      id = R.id.bonus_points_tab;
      TabLayout bonusPointsTab = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTab == null) {
        break missingId;
      }

      id = R.id.bonus_points_tab_help_iv;
      AppCompatImageView bonusPointsTabHelpIv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTabHelpIv == null) {
        break missingId;
      }

      id = R.id.bonus_points_tv;
      TextView bonusPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTv == null) {
        break missingId;
      }

      id = R.id.bonus_points_viewpager;
      ViewPager bonusPointsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsViewpager == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.div_bottom;
      View divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.div_subtitle;
      View divSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (divSubtitle == null) {
        break missingId;
      }

      id = R.id.div_tab;
      View divTab = ViewBindings.findChildViewById(rootView, id);
      if (divTab == null) {
        break missingId;
      }

      id = R.id.points_rank_desc_container;
      ConstraintLayout pointsRankDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsRankDescContainer == null) {
        break missingId;
      }

      id = R.id.remain_tv;
      TextView remainTv = ViewBindings.findChildViewById(rootView, id);
      if (remainTv == null) {
        break missingId;
      }

      id = R.id.select_ll_container;
      RelativeLayout selectLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectLlContainer == null) {
        break missingId;
      }

      id = R.id.select_top_arrow_iv;
      AppCompatImageView selectTopArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopArrowIv == null) {
        break missingId;
      }

      id = R.id.select_top_tv;
      TextView selectTopTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_rl;
      RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
      if (topRl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Passing any other view type to
      // bind throws ClassCastException here, after all nineteen lookups have passed.
      return new UibaseWindowBonusPointsBinding((ConstraintLayout) rootView,
          bonusPointsCloseIv, bonusPointsHelpIv, bonusPointsIv, bonusPointsMyTv, bonusPointsTab,
          bonusPointsTabHelpIv, bonusPointsTv, bonusPointsViewpager, bottomContainer, divBottom,
          divSubtitle, divTab, pointsRankDescContainer, remainTv, selectLlContainer,
          selectTopArrowIv, selectTopTv, titleTv, topRl);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified name; for example, if title_tv is absent the message ends with id/title_tv
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
