/*
 * Gives typed access to the two child views of the courseware manage header layout, a title
 * TextView and a close image, under a RelativeLayout root. inflate builds the layout and passes
 * its root to bind. bind looks up both ids in order and throws on the first one missing, so a
 * returned binding always holds two non-null views.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseCoursewareManageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseCourseWareTitle;

  @NonNull
  public final AppCompatImageView windowCourseWareClose;

  /**
   * Private, so bindings come only from bind; the two parameters differ in type, so passing them
   * in swapped order would not compile.
   */
  private UibaseCoursewareManageHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseCourseWareTitle,
      @NonNull AppCompatImageView windowCourseWareClose) {
    this.rootView = rootView;
    this.baseCourseWareTitle = baseCourseWareTitle;
    this.windowCourseWareClose = windowCourseWareClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout root itself for bind to cast; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_courseware_manage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.base_course_ware_title;
      TextView baseCourseWareTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseWareTitle == null) {
        break missingId;
      }

      id = R.id.window_course_ware_close;
      AppCompatImageView windowCourseWareClose = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareClose == null) {
        break missingId;
      }

      return new UibaseCoursewareManageHeaderBinding((RelativeLayout) rootView, baseCourseWareTitle,
          windowCourseWareClose);
    }
    // id still holds whichever of the two lookups returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
