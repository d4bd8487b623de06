/*
 * Binds the device-testing screen layout to typed references to a FrameLayout container and a
 * give-up TextView under a ConstraintLayout root. Both inflate overloads build the same layout and
 * end in bind, and bind also accepts a view inflated elsewhere. bind resolves every child before
 * calling the constructor, so a binding exists only when all views were found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseActivityDeviceTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bjyBaseDeviceTestingFragmentContainer;

  @NonNull
  public final TextView bjyBaseDeviceTestingGiveUpTv;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private BjyBaseActivityDeviceTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bjyBaseDeviceTestingFragmentContainer,
      @NonNull TextView bjyBaseDeviceTestingGiveUpTv) {
    this.rootView = rootView;
    this.bjyBaseDeviceTestingFragmentContainer = bjyBaseDeviceTestingFragmentContainer;
    this.bjyBaseDeviceTestingGiveUpTv = bjyBaseDeviceTestingGiveUpTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view, so bind always receives the new root itself.
    View root = inflater.inflate(R.layout.bjy_base_activity_device_testing, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // A break leaves id holding the lookup that failed: with the container present but the give-up
    // text absent, id is bjy_base_device_testing_give_up_tv when the block exits.
    missingId: {
      id = R.id.bjy_base_device_testing_fragment_container;
      FrameLayout bjyBaseDeviceTestingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseDeviceTestingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_device_testing_give_up_tv;
      TextView bjyBaseDeviceTestingGiveUpTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseDeviceTestingGiveUpTv == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new BjyBaseActivityDeviceTestingBinding((ConstraintLayout) rootView,
          bjyBaseDeviceTestingFragmentContainer, bjyBaseDeviceTestingGiveUpTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
