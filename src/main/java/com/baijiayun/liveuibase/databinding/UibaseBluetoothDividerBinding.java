/*
 * Binds the uibase_bluetooth_divider layout, whose LinearLayout root holds one AppCompatImageView
 * found by the id window_course_ware_loading. The inflate overloads build the tree and pass its
 * root to bind, which is the only path to the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBluetoothDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  private UibaseBluetoothDividerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView windowCourseWareLoading) {
    this.rootView = rootView;
    this.windowCourseWareLoading = windowCourseWareLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBluetoothDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBluetoothDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; parent only supplies layout params, and the
    // addView below attaches it instead, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.uibase_bluetooth_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBluetoothDividerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.window_course_ware_loading;
      // Searches below rootView for the id; a null result leaves id set for the error message
      // after the block.
      AppCompatImageView windowCourseWareLoading = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookup succeeds, so a root of another type that
      // still has the child throws ClassCastException here.
      return new UibaseBluetoothDividerBinding((LinearLayout) rootView, windowCourseWareLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
