/*
 * Binds the uibase_common_toast_layout layout: a ConstraintLayout root holding an icon, a
 * TextView, a LinearLayout main container and a RelativeLayout shadow container. The inflate
 * overloads build the tree and give its root to bind. bind resolves all four children by id before
 * it calls the private constructor, so no instance exists with a missing view. The references are
 * final, so callers change the views' contents, not the fields.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseCommonToastLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, narrowed by a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseCommonToastIcon;

  @NonNull
  public final LinearLayout baseCommonToastMainContainer;

  @NonNull
  public final RelativeLayout baseCommonToastShadowContainer;

  @NonNull
  public final TextView baseCommonToastText;

  private UibaseCommonToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseCommonToastIcon,
      @NonNull LinearLayout baseCommonToastMainContainer,
      @NonNull RelativeLayout baseCommonToastShadowContainer,
      @NonNull TextView baseCommonToastText) {
    this.rootView = rootView;
    this.baseCommonToastIcon = baseCommonToastIcon;
    this.baseCommonToastMainContainer = baseCommonToastMainContainer;
    this.baseCommonToastShadowContainer = baseCommonToastShadowContainer;
    this.baseCommonToastText = baseCommonToastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; parent's layout params still apply when parent
    // is non-null.
    View root = inflater.inflate(R.layout.uibase_common_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.base_common_toast_icon;
      // Children are resolved in the order icon, main container, shadow container, text, and the
      // first null ends the block.
      AppCompatImageView baseCommonToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastIcon == null) {
        break missingId;
      }

      id = R.id.base_common_toast_main_container;
      LinearLayout baseCommonToastMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastMainContainer == null) {
        break missingId;
      }

      id = R.id.base_common_toast_shadow_container;
      RelativeLayout baseCommonToastShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastShadowContainer == null) {
        break missingId;
      }

      id = R.id.base_common_toast_text;
      TextView baseCommonToastText = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastText == null) {
        break missingId;
      }

      // All four lookups succeeded; the ConstraintLayout cast is the last check and throws
      // ClassCastException for a root of another type.
      return new UibaseCommonToastLayoutBinding((ConstraintLayout) rootView, baseCommonToastIcon,
          baseCommonToastMainContainer, baseCommonToastShadowContainer, baseCommonToastText);
    }
    // For example, a layout without base_common_toast_text leaves id at that value after the first
    // three lookups succeed, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
