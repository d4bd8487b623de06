/*
 * Binds the uibase_answer_show layout, whose LinearLayout root holds a RelativeLayout container
 * and two text views, to typed fields. The inflate overloads create the view tree and delegate to
 * bind. bind fills the fields only after finding all three children by id, so a returned binding
 * is complete, and a layout lacking any of them raises an exception that names the first absent
 * id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * The constructor is private, so bind is the only source of instances, and the fields are final
 * and set once.
 */
public final class UibaseAnswerShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with id ll_answer_container must be a RelativeLayout or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout llAnswerContainer;

  @NonNull
  public final TextView tvNoAnswer;

  @NonNull
  public final TextView tvStandardAnswer;

  private UibaseAnswerShowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llAnswerContainer, @NonNull TextView tvNoAnswer,
      @NonNull TextView tvStandardAnswer) {
    this.rootView = rootView;
    this.llAnswerContainer = llAnswerContainer;
    this.tvNoAnswer = tvNoAnswer;
    this.tvStandardAnswer = tvStandardAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswerShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment is left to addView below.
    View root = inflater.inflate(R.layout.uibase_answer_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswerShowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent id. For example, if tv_no_answer is absent,
    // llAnswerContainer is found and dropped, id holds tv_no_answer when the block is left, and
    // tv_standard_answer is never checked.
    missingId: {
      id = R.id.ll_answer_container;
      RelativeLayout llAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_answer;
      TextView tvNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView tvStandardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardAnswer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new UibaseAnswerShowBinding((LinearLayout) rootView, llAnswerContainer, tvNoAnswer,
          tvStandardAnswer);
    }
    // This runs only after a break and reports the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
