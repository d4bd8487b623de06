/*
 * Binds the shared window title bar: baseWindowTitleClose, baseWindowTitleIcon and
 * baseWindowTitleName under a ConstraintLayout root. It can be inflated on its own.
 * UibaseWindowCommonLayoutBinding also uses it on a subtree found inside a larger layout, so bind
 * works on any ConstraintLayout whose descendants carry these three ids.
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

public final class UibaseWindowCommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseWindowTitleClose;

  @NonNull
  public final AppCompatImageView baseWindowTitleIcon;

  @NonNull
  public final TextView baseWindowTitleName;

  private UibaseWindowCommonTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseWindowTitleClose,
      @NonNull AppCompatImageView baseWindowTitleIcon, @NonNull TextView baseWindowTitleName) {
    this.rootView = rootView;
    this.baseWindowTitleClose = baseWindowTitleClose;
    this.baseWindowTitleIcon = baseWindowTitleIcon;
    this.baseWindowTitleName = baseWindowTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the root joins it through the
    // addView below.
    View root = inflater.inflate(R.layout.uibase_window_common_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowCommonTitleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.base_window_title_close;
      // The search starts at rootView, so when the common layout passes its title container only
      // that subtree is searched. Views with the same ids elsewhere in the window are never
      // picked.
      AppCompatImageView baseWindowTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleClose == null) {
        break missingId;
      }

      id = R.id.base_window_title_icon;
      AppCompatImageView baseWindowTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleIcon == null) {
        break missingId;
      }

      id = R.id.base_window_title_name;
      TextView baseWindowTitleName = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleName == null) {
        break missingId;
      }

      // The cast requires the view handed in, including the title container passed from the common
      // window layout, to be a ConstraintLayout.
      return new UibaseWindowCommonTitleLayoutBinding((ConstraintLayout) rootView,
          baseWindowTitleClose, baseWindowTitleIcon, baseWindowTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
