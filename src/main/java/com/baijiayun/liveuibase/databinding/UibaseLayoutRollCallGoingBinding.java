/*
 * Binds the roll-call countdown layout to typed fields. inflate builds the view tree from
 * uibase_layout_roll_call_going and hands its root to bind, which looks up the single required
 * TextView and wraps it together with the root. Callers that already hold an inflated view can
 * call bind directly. Either way, a missing child ends in a NullPointerException naming that id,
 * so no binding is ever returned with a null field.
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

public final class UibaseLayoutRollCallGoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdownTip;

  private UibaseLayoutRollCallGoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountdownTip) {
    this.rootView = rootView;
    this.tvCountdownTip = tvCountdownTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so LayoutInflater can build layout params
    // from it without adding the view. Adding happens below only when asked, which needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.uibase_layout_roll_call_going, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_countdown_tip;
      TextView tvCountdownTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of producing a binding.
      return new UibaseLayoutRollCallGoingBinding((LinearLayout) rootView, tvCountdownTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
