/*
 * Binds the single PhotoView of a picture-viewing item whose root is a ConstraintLayout. inflate
 * builds the tree, and bind looks up item_photo_view under the root. bind returns the binding, or
 * throws a NullPointerException with the resource name if that view is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.liveuibase.R;

/**
 * 图片观看的item
 */
public final class BjyBaseItemPictureWatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView itemPhotoView;

  private BjyBaseItemPictureWatcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView itemPhotoView) {
    this.rootView = rootView;
    this.itemPhotoView = itemPhotoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bjy_base_item_picture_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is kept even for one lookup. break skips construction and reaches the
    // error path with id already set to item_photo_view.
    missingId: {
      id = R.id.item_photo_view;
      PhotoView itemPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotoView == null) {
        break missingId;
      }

      return new BjyBaseItemPictureWatcherBinding((ConstraintLayout) rootView, itemPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
