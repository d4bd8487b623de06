/*
 * Binds the avatar, image content and inner container of a floating image-message item whose root
 * is a ConstraintLayout. Inflation runs through the two inflate overloads into bind. bind resolves
 * three children by id and builds the binding only when all three are present. A missing child
 * ends bind with a NullPointerException carrying its resource name. A root that is not a
 * ConstraintLayout fails at the cast when the binding is built. floatingRealItem is found by id
 * lookup, not taken from the root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

public final class BjyBaseItemFloatingIvMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView floatingAvatarIv;

  @NonNull
  public final CheckImageView floatingContentIv;

  @NonNull
  public final ConstraintLayout floatingRealItem;

  private BjyBaseItemFloatingIvMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView floatingAvatarIv, @NonNull CheckImageView floatingContentIv,
      @NonNull ConstraintLayout floatingRealItem) {
    this.rootView = rootView;
    this.floatingAvatarIv = floatingAvatarIv;
    this.floatingContentIv = floatingContentIv;
    this.floatingRealItem = floatingRealItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container. The caller
    // must provide them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_item_floating_iv_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order avatar, content, container, and id holds the current one. A
    // layout missing several of them reports only the earliest.
    missingId: {
      id = R.id.floating_avatar_iv;
      ImageFilterView floatingAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (floatingAvatarIv == null) {
        break missingId;
      }

      id = R.id.floating_content_iv;
      CheckImageView floatingContentIv = ViewBindings.findChildViewById(rootView, id);
      if (floatingContentIv == null) {
        break missingId;
      }

      id = R.id.floating_real_item;
      ConstraintLayout floatingRealItem = ViewBindings.findChildViewById(rootView, id);
      if (floatingRealItem == null) {
        break missingId;
      }

      return new BjyBaseItemFloatingIvMessageBinding((ConstraintLayout) rootView, floatingAvatarIv,
          floatingContentIv, floatingRealItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
