/*
 * Holds typed references to the nine views of the courseware upload dialog, rooted at a
 * ConstraintLayout. The inflate overloads create the view tree and hand its root to bind. bind
 * resolves eight required children by id in a fixed order. It builds the binding only when every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first id it could not
 * find. Once built, the object only hands out the same view references and does nothing else with
 * them. Code that drives the dialog reads these fields, for example the tips text or the close
 * icon, instead of searching by id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * A view Binding object for the layout {@code uibase_courseware_upload_dialog_layout.xml}.
 */
public final class UibaseCoursewareUploadDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout baseCoursewareUploadAnimContainer;

  @NonNull
  public final AppCompatImageView baseCoursewareUploadCloseWindow;

  /**
   * Typed only as View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View baseCoursewareUploadContentDividerLine;

  @NonNull
  public final RelativeLayout baseCoursewareUploadStaticContainer;

  @NonNull
  public final TextView baseCoursewareUploadTips;

  /**
   * Also a plain View, like the content divider above.
   */
  @NonNull
  public final View baseDialogTitleDividerLine;

  @NonNull
  public final AppCompatImageView windowCourseWareAddAnimUploadIcon;

  @NonNull
  public final AppCompatImageView windowCourseWareAddStaticUploadIcon;

  /**
   * Private, so the only way to get an instance is bind, which guarantees none of these arguments
   * is null.
   */
  private UibaseCoursewareUploadDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout baseCoursewareUploadAnimContainer,
      @NonNull AppCompatImageView baseCoursewareUploadCloseWindow,
      @NonNull View baseCoursewareUploadContentDividerLine,
      @NonNull RelativeLayout baseCoursewareUploadStaticContainer,
      @NonNull TextView baseCoursewareUploadTips, @NonNull View baseDialogTitleDividerLine,
      @NonNull AppCompatImageView windowCourseWareAddAnimUploadIcon,
      @NonNull AppCompatImageView windowCourseWareAddStaticUploadIcon) {
    this.rootView = rootView;
    this.baseCoursewareUploadAnimContainer = baseCoursewareUploadAnimContainer;
    this.baseCoursewareUploadCloseWindow = baseCoursewareUploadCloseWindow;
    this.baseCoursewareUploadContentDividerLine = baseCoursewareUploadContentDividerLine;
    this.baseCoursewareUploadStaticContainer = baseCoursewareUploadStaticContainer;
    this.baseCoursewareUploadTips = baseCoursewareUploadTips;
    this.baseDialogTitleDividerLine = baseDialogTitleDividerLine;
    this.windowCourseWareAddAnimUploadIcon = windowCourseWareAddAnimUploadIcon;
    this.windowCourseWareAddStaticUploadIcon = windowCourseWareAddStaticUploadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root takes no layout parameters from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, and parent, if
    // given, only provides layout parameters.
    View root = inflater.inflate(R.layout.uibase_courseware_upload_dialog_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the return value as the layout root; a null parent
      // with attachToParent true would throw at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    // Lookups stop at the first null, so only one missing id is ever reported, even if several
    // views are absent.
    missingId: {
      id = R.id.base_courseware_upload_anim_container;
      RelativeLayout baseCoursewareUploadAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareUploadAnimContainer == null) {
        break missingId;
      }

      id = R.id.base_courseware_upload_close_window;
      AppCompatImageView baseCoursewareUploadCloseWindow = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareUploadCloseWindow == null) {
        break missingId;
      }

      id = R.id.base_courseware_upload_content_divider_line;
      View baseCoursewareUploadContentDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareUploadContentDividerLine == null) {
        break missingId;
      }

      id = R.id.base_courseware_upload_static_container;
      RelativeLayout baseCoursewareUploadStaticContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareUploadStaticContainer == null) {
        break missingId;
      }

      // Example: if the tips view is absent, the five lookups before it succeed, id becomes this
      // value, the null check breaks out, and the two icon lookups after it never run.
      id = R.id.base_courseware_upload_tips;
      TextView baseCoursewareUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareUploadTips == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_divider_line;
      View baseDialogTitleDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleDividerLine == null) {
        break missingId;
      }

      id = R.id.window_course_ware_add_anim_upload_icon;
      AppCompatImageView windowCourseWareAddAnimUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareAddAnimUploadIcon == null) {
        break missingId;
      }

      id = R.id.window_course_ware_add_static_upload_icon;
      AppCompatImageView windowCourseWareAddStaticUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareAddStaticUploadIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new UibaseCoursewareUploadDialogLayoutBinding((ConstraintLayout) rootView,
          baseCoursewareUploadAnimContainer, baseCoursewareUploadCloseWindow,
          baseCoursewareUploadContentDividerLine, baseCoursewareUploadStaticContainer,
          baseCoursewareUploadTips, baseDialogTitleDividerLine, windowCourseWareAddAnimUploadIcon,
          windowCourseWareAddStaticUploadIcon);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
