/*
 * Inflates or wraps the red-packet publish window layout and keeps typed references to its eleven
 * required children beneath a ConstraintLayout root. Both inflate overloads end in bind, the only
 * caller of the private constructor, so an instance exists only after every child has been found
 * with the expected class. Lookups run in alphabetical ID order and stop at the first gap with a
 * NullPointerException naming that ID. All fields are final and set once, so callers read them
 * without null checks.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseWindowRedPacketPublishLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseRedPacketBtStart;

  @NonNull
  public final AppCompatEditText baseRedPacketNumInput;

  @NonNull
  public final TextView baseRedPacketNumSuggest;

  @NonNull
  public final TextView baseRedPacketNumTime1;

  @NonNull
  public final TextView baseRedPacketNumTime2;

  @NonNull
  public final TextView baseRedPacketNumTime3;

  @NonNull
  public final TextView baseRedPacketNumTime4;

  @NonNull
  public final AppCompatEditText baseRedPacketScoreInput;

  @NonNull
  public final TextView baseRedPacketScoreSuggest;

  /**
   * bind finds each time option by its own ID, searched from rootView, not through this container.
   */
  @NonNull
  public final LinearLayout baseRedPacketTimeContainer;

  @NonNull
  public final TextView baseRedPacketTimeTitle;

  private UibaseWindowRedPacketPublishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseRedPacketBtStart, @NonNull AppCompatEditText baseRedPacketNumInput,
      @NonNull TextView baseRedPacketNumSuggest, @NonNull TextView baseRedPacketNumTime1,
      @NonNull TextView baseRedPacketNumTime2, @NonNull TextView baseRedPacketNumTime3,
      @NonNull TextView baseRedPacketNumTime4, @NonNull AppCompatEditText baseRedPacketScoreInput,
      @NonNull TextView baseRedPacketScoreSuggest, @NonNull LinearLayout baseRedPacketTimeContainer,
      @NonNull TextView baseRedPacketTimeTitle) {
    this.rootView = rootView;
    this.baseRedPacketBtStart = baseRedPacketBtStart;
    this.baseRedPacketNumInput = baseRedPacketNumInput;
    this.baseRedPacketNumSuggest = baseRedPacketNumSuggest;
    this.baseRedPacketNumTime1 = baseRedPacketNumTime1;
    this.baseRedPacketNumTime2 = baseRedPacketNumTime2;
    this.baseRedPacketNumTime3 = baseRedPacketNumTime3;
    this.baseRedPacketNumTime4 = baseRedPacketNumTime4;
    this.baseRedPacketScoreInput = baseRedPacketScoreInput;
    this.baseRedPacketScoreSuggest = baseRedPacketScoreSuggest;
    this.baseRedPacketTimeContainer = baseRedPacketTimeContainer;
    this.baseRedPacketTimeTitle = baseRedPacketTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns ConstraintLayout rather than View, narrowing the ViewBinding signature so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_* attributes
    // against and drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true, inflate returns the parent rather
    // than the new view, and bind would search and cast the wrong view. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.uibase_window_red_packet_publish_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.base_red_packet_bt_start;
      // A view found under this ID but of another class fails the typed assignment with
      // ClassCastException, which skips the ID message at the end.
      TextView baseRedPacketBtStart = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketBtStart == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_input;
      AppCompatEditText baseRedPacketNumInput = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumInput == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_suggest;
      TextView baseRedPacketNumSuggest = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumSuggest == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_1;
      TextView baseRedPacketNumTime1 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime1 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_2;
      TextView baseRedPacketNumTime2 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime2 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_3;
      TextView baseRedPacketNumTime3 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime3 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_4;
      TextView baseRedPacketNumTime4 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime4 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_score_input;
      AppCompatEditText baseRedPacketScoreInput = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketScoreInput == null) {
        break missingId;
      }

      id = R.id.base_red_packet_score_suggest;
      TextView baseRedPacketScoreSuggest = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketScoreSuggest == null) {
        break missingId;
      }

      id = R.id.base_red_packet_time_container;
      LinearLayout baseRedPacketTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketTimeContainer == null) {
        break missingId;
      }

      id = R.id.base_red_packet_time_title;
      TextView baseRedPacketTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketTimeTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other class throws ClassCastException
      // here, after all children were found.
      return new UibaseWindowRedPacketPublishLayoutBinding((ConstraintLayout) rootView,
          baseRedPacketBtStart, baseRedPacketNumInput, baseRedPacketNumSuggest,
          baseRedPacketNumTime1, baseRedPacketNumTime2, baseRedPacketNumTime3, baseRedPacketNumTime4,
          baseRedPacketScoreInput, baseRedPacketScoreSuggest, baseRedPacketTimeContainer,
          baseRedPacketTimeTitle);
    }
    // id holds the lookup that failed. IDs are checked alphabetically, so if both
    // base_red_packet_num_input and base_red_packet_time_title are absent, the message ends in
    // id/base_red_packet_num_input and the later gap goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
