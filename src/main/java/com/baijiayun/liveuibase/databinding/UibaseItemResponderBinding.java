/*
 * Holds the RelativeLayout root of the uibase_item_responder layout together with its crown
 * ImageView and four TextViews for count, group name, user name and serial number. inflate creates
 * the root and passes it to bind, which finds each of the five children by id and throws if any is
 * missing, so a returned binding always has all references set.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseItemResponderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivResponderCrown;

  @NonNull
  public final TextView tvResponderCount;

  @NonNull
  public final TextView tvResponderGroupName;

  @NonNull
  public final TextView tvResponderUsername;

  @NonNull
  public final TextView tvSerialNumber;

  private UibaseItemResponderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivResponderCrown, @NonNull TextView tvResponderCount,
      @NonNull TextView tvResponderGroupName, @NonNull TextView tvResponderUsername,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.ivResponderCrown = ivResponderCrown;
    this.tvResponderCount = tvResponderCount;
    this.tvResponderGroupName = tvResponderGroupName;
    this.tvResponderUsername = tvResponderUsername;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemResponderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemResponderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its layout params; attachToParent true then
    // adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_item_responder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemResponderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still naming the view that was
    // not found; later views are not searched.
    missingId: {
      id = R.id.iv_responder_crown;
      ImageView ivResponderCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivResponderCrown == null) {
        break missingId;
      }

      id = R.id.tv_responder_count;
      TextView tvResponderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderCount == null) {
        break missingId;
      }

      id = R.id.tv_responder_group_name;
      TextView tvResponderGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderGroupName == null) {
        break missingId;
      }

      id = R.id.tv_responder_username;
      TextView tvResponderUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderUsername == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // All five views were found; the cast requires a RelativeLayout root and throws
      // ClassCastException otherwise.
      return new UibaseItemResponderBinding((RelativeLayout) rootView, ivResponderCrown,
          tvResponderCount, tvResponderGroupName, tvResponderUsername, tvSerialNumber);
    }
    // Builds the error text from the missing view's full resource name, then throws
    // NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
