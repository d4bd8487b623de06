/*
 * Finds the speaker container inside fragment_pad_speakers and keeps it with the root FrameLayout,
 * so callers reach both without findViewById. Every inflate path goes through bind, which fails at
 * once when the container is absent.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;

/**
 * Typed handle to the speaker list of fragment_pad_speakers.
 */
public final class FragmentPadSpeakersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentSpeakersContainer;

  private FragmentPadSpeakersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentSpeakersContainer) {
    this.rootView = rootView;
    this.fragmentSpeakersContainer = fragmentSpeakersContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params, then added by hand; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pad_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadSpeakersBinding bind(@NonNull View rootView) {
    int id = R.id.fragment_speakers_container;
    LinearLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
    // A layout without the container fails here with a NullPointerException naming the missing id.
    if (fragmentSpeakersContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root view must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentPadSpeakersBinding((FrameLayout) rootView, fragmentSpeakersContainer);
  }
}
