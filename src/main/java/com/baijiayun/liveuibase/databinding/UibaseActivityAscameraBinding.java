/*
 * Binds the uibase_activity_ascamera layout, whose ConstraintLayout root holds an LPCameraView,
 * three FrameLayout containers, a placeholder image and text, and a nested ConstraintLayout named
 * videoContainer. Inflating or binding an existing root both funnel into bind. bind resolves all
 * seven ids before constructing the object, so a caller either gets a binding with every child
 * present or an exception naming the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.liveuibase.R;

/**
 * There is no public constructor; instances come only from bind after all seven lookups succeed.
 */
public final class UibaseActivityAscameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LPCameraView cameraView;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final TextView tvPlaceholder;

  /**
   * This is a separate ConstraintLayout found by id inside the layout, distinct from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout videoContainer;

  private UibaseActivityAscameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LPCameraView cameraView, @NonNull FrameLayout errorContainer,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout menuContainer, @NonNull TextView tvPlaceholder,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.errorContainer = errorContainer;
    this.ivPlaceholder = ivPlaceholder;
    this.loadingContainer = loadingContainer;
    this.menuContainer = menuContainer;
    this.tvPlaceholder = tvPlaceholder;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseActivityAscameraBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the returned root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseActivityAscameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // view detached until the explicit addView below.
    View root = inflater.inflate(R.layout.uibase_activity_ascamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseActivityAscameraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The seven lookups run in declaration order, and each failure breaks out with id still set to
    // the id that failed. For example, if loadingContainer is absent, cameraView, errorContainer
    // and ivPlaceholder have been found and are dropped, and menuContainer onward is not looked
    // up.
    missingId: {
      id = R.id.cameraView;
      // The lookup result is typed as LPCameraView, so the view with this id must be that class or
      // a subclass.
      LPCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new UibaseActivityAscameraBinding((ConstraintLayout) rootView, cameraView,
          errorContainer, ivPlaceholder, loadingContainer, menuContainer, tvPlaceholder,
          videoContainer);
    }
    // Reached only by a break; the message uses the resource name of the first absent id rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
