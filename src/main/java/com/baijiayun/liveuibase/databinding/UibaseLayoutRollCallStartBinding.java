/*
 * Binds the roll-call start layout, which holds four duration text views, a confirm StateTextView
 * and a time label. inflate builds uibase_layout_roll_call_start and defers to bind. bind resolves
 * the six required children one after another and constructs the binding only when all are found.
 * The constructor is private and called only from bind, so every field of a returned binding is
 * non-null.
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

public final class UibaseLayoutRollCallStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv10s;

  @NonNull
  public final TextView tv20s;

  @NonNull
  public final TextView tv30s;

  @NonNull
  public final TextView tv60s;

  /**
   * Typed as the project's StateTextView, so the layout must declare that class for tv_confirm, or
   * the typed lookup result fails its cast.
   */
  @NonNull
  public final StateTextView tvConfirm;

  @NonNull
  public final TextView tvRollCallTime;

  private UibaseLayoutRollCallStartBinding(@NonNull LinearLayout rootView, @NonNull TextView tv10s,
      @NonNull TextView tv20s, @NonNull TextView tv30s, @NonNull TextView tv60s,
      @NonNull StateTextView tvConfirm, @NonNull TextView tvRollCallTime) {
    this.rootView = rootView;
    this.tv10s = tv10s;
    this.tv20s = tv20s;
    this.tv30s = tv30s;
    this.tv60s = tv60s;
    this.tvConfirm = tvConfirm;
    this.tvRollCallTime = tvRollCallTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutRollCallStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutRollCallStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater size the root from the
    // parent's layout params. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.uibase_layout_roll_call_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutRollCallStartBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup, so a break leaves the missing view's id behind. Moving
    // a lookup ahead of its id assignment would report the previous view's name. For instance, if
    // tv_30s is absent, tv_60s, tv_confirm and tv_roll_call_time are never searched.
    missingId: {
      id = R.id.tv_10s;
      TextView tv10s = ViewBindings.findChildViewById(rootView, id);
      if (tv10s == null) {
        break missingId;
      }

      id = R.id.tv_20s;
      TextView tv20s = ViewBindings.findChildViewById(rootView, id);
      if (tv20s == null) {
        break missingId;
      }

      id = R.id.tv_30s;
      TextView tv30s = ViewBindings.findChildViewById(rootView, id);
      if (tv30s == null) {
        break missingId;
      }

      id = R.id.tv_60s;
      TextView tv60s = ViewBindings.findChildViewById(rootView, id);
      if (tv60s == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      StateTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_roll_call_time;
      TextView tvRollCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRollCallTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new UibaseLayoutRollCallStartBinding((LinearLayout) rootView, tv10s, tv20s, tv30s,
          tv60s, tvConfirm, tvRollCallTime);
    }
    // getResourceName resolves the stored id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
