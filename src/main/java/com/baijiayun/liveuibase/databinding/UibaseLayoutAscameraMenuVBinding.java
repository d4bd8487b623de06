/*
 * Wraps the uibase_layout_ascamera_menu_v layout, a ConstraintLayout with two image views and a
 * text view, in typed fields. The inflate overloads inflate the layout and delegate to bind, which
 * also accepts a root inflated elsewhere; a binding is only constructed once bind has found every
 * view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseLayoutAscameraMenuVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final TextView tvMenu;

  private UibaseLayoutAscameraMenuVBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivSwitchCamera,
      @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSwitchCamera = ivSwitchCamera;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from it, while addView does the attaching; attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.uibase_layout_ascamera_menu_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block to the error path, and id still holds the last id
    // tried, so the message names the first absent view, for example ivSwitchCamera's name when
    // only ivClose is found.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new UibaseLayoutAscameraMenuVBinding((ConstraintLayout) rootView, ivClose,
          ivSwitchCamera, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
