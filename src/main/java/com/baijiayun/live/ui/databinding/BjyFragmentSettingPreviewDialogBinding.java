/*
 * Binds the bjy_fragment_setting_preview_dialog layout: closeIv, divView and settingContainer
 * under a ConstraintLayout root. inflate builds the tree and delegates to bind, which checks the
 * three ids in order and throws a NullPointerException naming the first that is missing. Only a
 * complete set of views reaches the private constructor.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;

public final class BjyFragmentSettingPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final View divView;

  @NonNull
  public final FrameLayout settingContainer;

  private BjyFragmentSettingPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull View divView,
      @NonNull FrameLayout settingContainer) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.divView = divView;
    this.settingContainer = settingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_fragment_setting_preview_dialog, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the message names the view that
      // failed. For example, a missing div_view reports id/div_view even though close_iv was
      // found.
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.div_view;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.setting_container;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the bound root is some other view
      // type.
      return new BjyFragmentSettingPreviewDialogBinding((ConstraintLayout) rootView, closeIv,
          divView, settingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
