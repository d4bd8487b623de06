/*
 * Binds the six child views of the bjy_chat_stick_item_layout layout, five TextView fields and one
 * AppCompatImageView, under a RelativeLayout root. The inflate overloads build the tree and
 * delegate to bind. bind checks each child id in turn and throws a NullPointerException naming the
 * first one that is absent; otherwise the private constructor stores the references in final
 * fields. Every child here is required, so no field of a successfully built instance is null.
 */
package com.baijiayun.live.ui.databinding;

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

import com.baijiayun.live.ui.R;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentChatCancelSticky;

  @NonNull
  public final TextView fragmentChatStickyContent;

  @NonNull
  public final TextView fragmentChatStickyCount;

  @NonNull
  public final AppCompatImageView fragmentChatStickyImage;

  @NonNull
  public final TextView fragmentChatStickyLogo;

  @NonNull
  public final TextView fragmentChatStickyUser;

  /**
   * Private, so an instance exists only after bind has found all six children.
   */
  private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentChatCancelSticky, @NonNull TextView fragmentChatStickyContent,
      @NonNull TextView fragmentChatStickyCount,
      @NonNull AppCompatImageView fragmentChatStickyImage, @NonNull TextView fragmentChatStickyLogo,
      @NonNull TextView fragmentChatStickyUser) {
    this.rootView = rootView;
    this.fragmentChatCancelSticky = fragmentChatCancelSticky;
    this.fragmentChatStickyContent = fragmentChatStickyContent;
    this.fragmentChatStickyCount = fragmentChatStickyCount;
    this.fragmentChatStickyImage = fragmentChatStickyImage;
    this.fragmentChatStickyLogo = fragmentChatStickyLogo;
    this.fragmentChatStickyUser = fragmentChatStickyUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below. A null parent is therefore allowed
    // only when attachToParent is false; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      // Checks run in declaration order. If both the count view and the user view are missing,
      // only the count id is reported, because it is checked first.
      id = R.id.fragment_chat_cancel_sticky;
      TextView fragmentChatCancelSticky = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCancelSticky == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_content;
      TextView fragmentChatStickyContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyContent == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_count;
      TextView fragmentChatStickyCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyCount == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_image;
      AppCompatImageView fragmentChatStickyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_logo;
      TextView fragmentChatStickyLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_user;
      TextView fragmentChatStickyUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyUser == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a tree whose root is
      // another type throws ClassCastException.
      return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView,
          fragmentChatCancelSticky, fragmentChatStickyContent, fragmentChatStickyCount,
          fragmentChatStickyImage, fragmentChatStickyLogo, fragmentChatStickyUser);
    }
    // getResourceName turns the stored numeric id into its readable package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
