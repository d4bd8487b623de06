/*
 * Wraps the uibase_layout_group_info layout, a RelativeLayout, in typed fields for an image view,
 * two text views, a CircleColorView and a plain View. The root is exposed twice, through getRoot
 * and through rlLayoutGroup, which are the same object. inflate delegates to bind, which looks up
 * the five child ids in order and throws for the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;

public final class UibaseLayoutGroupInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivGroupAward;

  /**
   * Holds the same RelativeLayout instance as rootView, so changes made through either reference
   * affect the one view.
   */
  @NonNull
  public final RelativeLayout rlLayoutGroup;

  @NonNull
  public final TextView tvGroupAwardCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final CircleColorView viewGroupColor;

  @NonNull
  public final View viewSpaceActive;

  private UibaseLayoutGroupInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivGroupAward, @NonNull RelativeLayout rlLayoutGroup,
      @NonNull TextView tvGroupAwardCount, @NonNull TextView tvGroupName,
      @NonNull CircleColorView viewGroupColor, @NonNull View viewSpaceActive) {
    this.rootView = rootView;
    this.ivGroupAward = ivGroupAward;
    this.rlLayoutGroup = rlLayoutGroup;
    this.tvGroupAwardCount = tvGroupAwardCount;
    this.tvGroupName = tvGroupName;
    this.viewGroupColor = viewGroupColor;
    this.viewSpaceActive = viewSpaceActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-based layout params; addView
    // attaches afterwards and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_layout_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath the root, not the root itself, which is why
      // rlLayoutGroup is taken from rootView directly rather than found by id.
      id = R.id.iv_group_award;
      AppCompatImageView ivGroupAward = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAward == null) {
        break missingId;
      }

      // The root view itself is the group layout
      RelativeLayout rlLayoutGroup = (RelativeLayout) rootView;

      id = R.id.tv_group_award_count;
      TextView tvGroupAwardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAwardCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      // Because the lookup is generic, a view with this id of another type throws a
      // ClassCastException here instead of reaching the missing-view error.
      CircleColorView viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      id = R.id.view_space_active;
      View viewSpaceActive = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceActive == null) {
        break missingId;
      }

      // The root is cast twice; a root that is not a RelativeLayout has already failed at the
      // earlier cast, after iv_group_award was found.
      return new UibaseLayoutGroupInfoBinding((RelativeLayout) rootView, ivGroupAward, rlLayoutGroup,
          tvGroupAwardCount, tvGroupName, viewGroupColor, viewSpaceActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
