/*
 * Binds the bjy_fragment_emoji layout, whose only referenced child is a ViewPager under a
 * LinearLayout root. With a single required view, bind skips the labelled block the other bindings
 * use and throws straight away when the lookup fails.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.R;

public final class BjyFragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fragmentEmojiContainerViewpager;

  private BjyFragmentEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager fragmentEmojiContainerViewpager) {
    this.rootView = rootView;
    this.fragmentEmojiContainerViewpager = fragmentEmojiContainerViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_fragment_emoji, parent, false);
    // addView is called on parent directly, so a non-null parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentEmojiBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_emoji_container_viewpager;
    // The lookup searches the whole tree below rootView, so the pager is found even when it is
    // nested inside another container.
    ViewPager fragmentEmojiContainerViewpager = ViewBindings.findChildViewById(rootView, id);
    if (fragmentEmojiContainerViewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The LinearLayout cast throws ClassCastException if the bound root is some other view type.
    return new BjyFragmentEmojiBinding((LinearLayout) rootView, fragmentEmojiContainerViewpager);
  }
}
