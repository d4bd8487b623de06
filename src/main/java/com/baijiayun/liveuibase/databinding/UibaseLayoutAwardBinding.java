/*
 * Wraps the four views of the uibase_layout_award layout, three image views and a text view, in
 * typed fields. Unlike the other inflate methods here, inflate attaches the layout to a required
 * parent and then binds the parent itself, so the binding's root is that parent rather than a
 * separate inflated view. bind works the same way on any view that already contains the four ids.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

import java.util.Objects;

public final class UibaseLayoutAwardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView awardMedalIv;

  @NonNull
  public final TextView awardMedalText;

  @NonNull
  public final AppCompatImageView awardStartIv;

  @NonNull
  public final AppCompatImageView goldenLightIv;

  private UibaseLayoutAwardBinding(@NonNull View rootView, @NonNull AppCompatImageView awardMedalIv,
      @NonNull TextView awardMedalText, @NonNull AppCompatImageView awardStartIv,
      @NonNull AppCompatImageView goldenLightIv) {
    this.rootView = rootView;
    this.awardMedalIv = awardMedalIv;
    this.awardMedalText = awardMedalText;
    this.awardStartIv = awardStartIv;
    this.goldenLightIv = goldenLightIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutAwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why no addView
    // follows and the returned view is ignored.
    inflater.inflate(R.layout.uibase_layout_award, parent);
    return bind(parent);
  }

  @NonNull
  public static UibaseLayoutAwardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order award_medal_iv, award_medal_text, award_start_iv,
    // golden_light_iv; the first null breaks out with id still set to that view's id, which the
    // exception message then reports.
    missingId: {
      id = R.id.award_medal_iv;
      AppCompatImageView awardMedalIv = ViewBindings.findChildViewById(rootView, id);
      if (awardMedalIv == null) {
        break missingId;
      }

      id = R.id.award_medal_text;
      TextView awardMedalText = ViewBindings.findChildViewById(rootView, id);
      if (awardMedalText == null) {
        break missingId;
      }

      id = R.id.award_start_iv;
      AppCompatImageView awardStartIv = ViewBindings.findChildViewById(rootView, id);
      if (awardStartIv == null) {
        break missingId;
      }

      id = R.id.golden_light_iv;
      AppCompatImageView goldenLightIv = ViewBindings.findChildViewById(rootView, id);
      if (goldenLightIv == null) {
        break missingId;
      }

      return new UibaseLayoutAwardBinding(rootView, awardMedalIv, awardMedalText, awardStartIv,
          goldenLightIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
