/*
 * Binds a published-content item whose ConstraintLayout root holds an avatar, a name, a time, a
 * content text and a FlexboxLayout. Both inflate overloads produce the tree and delegate to bind.
 * bind resolves five children by id and calls the private constructor only when every one is
 * found. A missing child ends bind with a NullPointerException naming its resource. A root of the
 * wrong type fails with ClassCastException during construction.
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
import com.google.android.flexbox.FlexboxLayout;

public final class BjyBaseItemLinearGraphicContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView itemPublishContent;

  @NonNull
  public final TextView itemPublishTime;

  @NonNull
  public final ImageFilterView itemPublisherAvatar;

  @NonNull
  public final TextView itemPublisherName;

  private BjyBaseItemLinearGraphicContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull TextView itemPublishContent,
      @NonNull TextView itemPublishTime, @NonNull ImageFilterView itemPublisherAvatar,
      @NonNull TextView itemPublisherName) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.itemPublishContent = itemPublishContent;
    this.itemPublishTime = itemPublishTime;
    this.itemPublisherAvatar = itemPublisherAvatar;
    this.itemPublisherName = itemPublisherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps control of attachment here: parent provides layout
    // parameters, and addView attaches only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run flexbox_layout, item_publish_content, item_publish_time,
    // item_publisher_avatar, item_publisher_name. If the time and name are both absent, the
    // message names item_publish_time, because id is overwritten only by lookups that are reached.
    missingId: {
      id = R.id.flexbox_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.item_publish_content;
      TextView itemPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishContent == null) {
        break missingId;
      }

      id = R.id.item_publish_time;
      TextView itemPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishTime == null) {
        break missingId;
      }

      id = R.id.item_publisher_avatar;
      ImageFilterView itemPublisherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherAvatar == null) {
        break missingId;
      }

      id = R.id.item_publisher_name;
      TextView itemPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherName == null) {
        break missingId;
      }

      // All five references are final and point into this one inflated tree. A reinflated layout
      // needs a new binding from inflate or bind.
      return new BjyBaseItemLinearGraphicContentBinding((ConstraintLayout) rootView, flexboxLayout,
          itemPublishContent, itemPublishTime, itemPublisherAvatar, itemPublisherName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
