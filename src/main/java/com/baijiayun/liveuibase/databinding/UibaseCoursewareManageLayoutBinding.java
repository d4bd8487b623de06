/*
 * Holds typed references to the views of the courseware manage layout: a LinearLayout root, a
 * RelativeLayout container and a nested binding for the header. Both inflate methods inflate the
 * layout and pass its root to bind. bind looks up each required child by id, wraps the header view
 * in its own binding, and throws if any lookup returns null. Callers keep the returned object and
 * read its final fields instead of searching the view tree themselves.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * A view Binding object for the layout {@code uibase_courseware_manage_layout.xml}.
 */
public final class UibaseCoursewareManageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout baseCoursewareContainer;

  /**
   * Binding over the included header view, built in bind by passing the found view to the header
   * binding's own bind.
   */
  @NonNull
  public final UibaseCoursewareManageHeaderBinding baseCoursewareHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UibaseCoursewareManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout baseCoursewareContainer,
      @NonNull UibaseCoursewareManageHeaderBinding baseCoursewareHeader) {
    this.rootView = rootView;
    this.baseCoursewareContainer = baseCoursewareContainer;
    this.baseCoursewareHeader = baseCoursewareHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the new root is returned, not the parent; a given parent
    // only supplies layout parameters. Attaching is done separately below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_courseware_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.base_courseware_container;
      RelativeLayout baseCoursewareContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareContainer == null) {
        break missingId;
      }

      id = R.id.base_courseware_header;
      View baseCoursewareHeader = ViewBindings.findChildViewById(rootView, id);
      if (baseCoursewareHeader == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside the header binding's bind leaves
      // this method unchanged.
      UibaseCoursewareManageHeaderBinding binding_baseCoursewareHeader = UibaseCoursewareManageHeaderBinding.bind(baseCoursewareHeader);

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new UibaseCoursewareManageLayoutBinding((LinearLayout) rootView, baseCoursewareContainer,
          binding_baseCoursewareHeader);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
