/*
 * Binds the roll-call result layout to typed fields. inflate builds uibase_layout_roll_call_result
 * and passes the root to bind. bind looks up four required children in a fixed order and returns
 * them with the root as one object. The labelled block exits early on the first lookup that fails,
 * and id is set before each lookup, so id names the absent view when the exception below is
 * thrown.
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
import com.baijiayun.liveuibase.widgets.common.StateTextView;

public final class UibaseLayoutRollCallResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a LinearLayout rather than a plain View, so callers get its container API without
   * casting.
   */
  @NonNull
  public final LinearLayout llUserContainer;

  @NonNull
  public final StateTextView tvRollCall;

  @NonNull
  public final TextView tvRollCallAckCount;

  @NonNull
  public final TextView tvRollCallNackCount;

  private UibaseLayoutRollCallResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llUserContainer, @NonNull StateTextView tvRollCall,
      @NonNull TextView tvRollCallAckCount, @NonNull TextView tvRollCallNackCount) {
    this.rootView = rootView;
    this.llUserContainer = llUserContainer;
    this.tvRollCall = tvRollCall;
    this.tvRollCallAckCount = tvRollCallAckCount;
    this.tvRollCallNackCount = tvRollCallNackCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutRollCallResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no params to apply to; use
    // the three-argument form when the view will live in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutRollCallResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uibase_layout_roll_call_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutRollCallResultBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups run in declared order and stop at the first null. For example, if tv_roll_call is
    // missing, id is left at that value, tv_roll_call_ack_count and tv_roll_call_nack_count are
    // never searched, and the message names tv_roll_call.
    missingId: {
      id = R.id.ll_user_container;
      LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.tv_roll_call;
      StateTextView tvRollCall = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCall == null) {
        break missingId;
      }

      id = R.id.tv_roll_call_ack_count;
      TextView tvRollCallAckCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallAckCount == null) {
        break missingId;
      }

      id = R.id.tv_roll_call_nack_count;
      TextView tvRollCallNackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallNackCount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new UibaseLayoutRollCallResultBinding((LinearLayout) rootView, llUserContainer,
          tvRollCall, tvRollCallAckCount, tvRollCallNackCount);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as the view's declared id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
