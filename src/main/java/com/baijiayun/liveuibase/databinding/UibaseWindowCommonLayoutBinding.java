/*
 * Binds the common window layout: a content container plus a title bar that is bound through
 * UibaseWindowCommonTitleLayoutBinding. Inflation follows the same steps as the other bindings.
 * bind hands the title subtree to the nested binding, so a missing-view failure can come from
 * either class.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseWindowCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout uibaseWindowContentContainer;

  /**
   * This field is a nested binding, not a view; its getRoot gives the title container, and its
   * fields reach the three title views.
   */
  @NonNull
  public final UibaseWindowCommonTitleLayoutBinding uibaseWindowTitleContainer;

  private UibaseWindowCommonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout uibaseWindowContentContainer,
      @NonNull UibaseWindowCommonTitleLayoutBinding uibaseWindowTitleContainer) {
    this.rootView = rootView;
    this.uibaseWindowContentContainer = uibaseWindowContentContainer;
    this.uibaseWindowTitleContainer = uibaseWindowTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uibase_window_common_layout, parent, false);
    // As in the other inflate methods, parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowCommonLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.uibase_window_content_container;
      RelativeLayout uibaseWindowContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseWindowContentContainer == null) {
        break missingId;
      }

      id = R.id.uibase_window_title_container;
      // Looked up as a plain View because the nested bind does its own type check by casting this
      // view to ConstraintLayout.
      View uibaseWindowTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseWindowTitleContainer == null) {
        break missingId;
      }
      // The nested bind searches only inside the title container and throws its own
      // NullPointerException naming a title id. For example, a missing base_window_title_name is
      // reported there, without passing through the throw below.
      UibaseWindowCommonTitleLayoutBinding binduibaseWindowTitleContainer = UibaseWindowCommonTitleLayoutBinding.bind(uibaseWindowTitleContainer);

      return new UibaseWindowCommonLayoutBinding((RelativeLayout) rootView,
          uibaseWindowContentContainer, binduibaseWindowTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
