/*
 * Holds typed references to the roll-call dialog's views. It has two required text views and three
 * optional views that may be absent from the inflated tree. inflate creates the layout and passes
 * its root to bind. bind checks only the required lookups and stores the optional ones as found,
 * so null when absent. Callers must null-check the @Nullable fields before using them.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * A view Binding object for the layout {@code uibase_dialog_roll_call.xml}.
 */
public final class UibaseDialogRollCallBinding implements ViewBinding {
  /**
   * Typed as View, so bind needs no cast and accepts any root type.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated tree has no view with this id; callers must check before use.
   */
  @Nullable
  public final View dividerView;

  @NonNull
  public final TextView tvRollCallAnswer;

  @Nullable
  public final LinearLayout tvRollCallContainer;

  @NonNull
  public final TextView tvRollCallTip;

  @Nullable
  public final TextView tvTitle;

  private UibaseDialogRollCallBinding(@NonNull View rootView, @Nullable View dividerView,
      @NonNull TextView tvRollCallAnswer, @Nullable LinearLayout tvRollCallContainer,
      @NonNull TextView tvRollCallTip, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvRollCallAnswer = tvRollCallAnswer;
    this.tvRollCallContainer = tvRollCallContainer;
    this.tvRollCallTip = tvRollCallTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseDialogRollCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseDialogRollCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.uibase_dialog_roll_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseDialogRollCallBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id;
    // optional views may be null.
    int id;
    missingId: {
      // Optional lookups neither change id nor break out, so a missing optional view never causes
      // an exception or changes the reported id.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);

      id = R.id.tv_roll_call_answer;
      TextView tvRollCallAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallAnswer == null) {
        break missingId;
      }

      // Optional, like dividerView: stored as found, null if absent.
      LinearLayout tvRollCallContainer = ViewBindings.findChildViewById(rootView, R.id.tv_roll_call_container);

      id = R.id.tv_roll_call_tip;
      TextView tvRollCallTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallTip == null) {
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);

      // rootView is passed without a cast, unlike bindings with a fixed root type.
      return new UibaseDialogRollCallBinding(rootView, dividerView, tvRollCallAnswer,
          tvRollCallContainer, tvRollCallTip, tvTitle);
    }
    // Only the two required lookups can break out, so id is either the answer's or the tip's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
