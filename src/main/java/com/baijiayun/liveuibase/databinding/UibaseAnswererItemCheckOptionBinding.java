/*
 * Binds the uibase_answerer_item_check_option layout, a ConstraintLayout root holding a check
 * image and two text views, to public fields. inflate creates the views and passes the root to
 * bind. bind looks up each child by id and builds the binding only when all three exist, so each
 * field is a live view of that layout for the binding's lifetime.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * The only constructor is private and is called from bind once all lookups succeed, so the final
 * fields are set once.
 */
public final class UibaseAnswererItemCheckOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOption;

  private UibaseAnswererItemCheckOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull TextView tvCount, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvCount = tvCount;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached; the parent, if any, only supplies layout
    // params until addView runs on request.
    View root = inflater.inflate(R.layout.uibase_answerer_item_check_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererItemCheckOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order iv_check, tv_count, tv_option decides which id is reported when several are
    // absent. With tv_count and tv_option both absent, the break happens at tv_count, so only
    // tv_count appears in the message.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new UibaseAnswererItemCheckOptionBinding((ConstraintLayout) rootView, ivCheck, tvCount,
          tvOption);
    }
    // getResourceName converts the id left by the break into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
