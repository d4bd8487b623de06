/*
 * Binds a floating text-message item with the same structure as the image variant, except that its
 * content is a TextView found under floating_content_tv. Either inflate overload hands the
 * inflated ConstraintLayout root to bind. bind fetches the avatar, text and inner container by id
 * and constructs the binding once all three are found. If any is missing, bind throws a
 * NullPointerException whose message ends with that view's resource name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseItemFloatingTvMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView floatingAvatarIv;

  @NonNull
  public final TextView floatingContentTv;

  @NonNull
  public final ConstraintLayout floatingRealItem;

  private BjyBaseItemFloatingTvMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView floatingAvatarIv, @NonNull TextView floatingContentTv,
      @NonNull ConstraintLayout floatingRealItem) {
    this.rootView = rootView;
    this.floatingAvatarIv = floatingAvatarIv;
    this.floatingContentTv = floatingContentTv;
    this.floatingRealItem = floatingRealItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached. Layout parameters come from parent, and the optional
    // addView attaches it afterwards; that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.bjy_base_item_floating_tv_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips construction and falls through to the error path.
    // Setting id before each lookup is what lets that path know which view failed.
    missingId: {
      id = R.id.floating_avatar_iv;
      ImageFilterView floatingAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (floatingAvatarIv == null) {
        break missingId;
      }

      id = R.id.floating_content_tv;
      TextView floatingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (floatingContentTv == null) {
        break missingId;
      }

      id = R.id.floating_real_item;
      ConstraintLayout floatingRealItem = ViewBindings.findChildViewById(rootView, id);
      if (floatingRealItem == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new BjyBaseItemFloatingTvMessageBinding((ConstraintLayout) rootView, floatingAvatarIv,
          floatingContentTv, floatingRealItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
