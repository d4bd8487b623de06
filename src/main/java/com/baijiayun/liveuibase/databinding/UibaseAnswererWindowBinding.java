/*
 * Gives typed access to the child views of the uibase_answerer_window layout, whose root is a
 * RelativeLayout rather than a ConstraintLayout. bind requires base_answer_divider_line,
 * base_answer_title_container, ll_container and tv_name, and accepts a missing iv_close by leaving
 * it null. inflate only creates the view tree and passes it to bind, which throws naming the first
 * required id absent in lookup order.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseAnswererWindowBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View baseAnswerDividerLine;

  @NonNull
  public final RelativeLayout baseAnswerTitleContainer;

  /**
   * Null when the inflated tree has no iv_close, since bind does not check this lookup; callers
   * must test it before setting listeners.
   */
  @Nullable
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvName;

  private UibaseAnswererWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull View baseAnswerDividerLine, @NonNull RelativeLayout baseAnswerTitleContainer,
      @Nullable AppCompatImageView ivClose, @NonNull LinearLayout llContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.baseAnswerDividerLine = baseAnswerDividerLine;
    this.baseAnswerTitleContainer = baseAnswerTitleContainer;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, reaches bind; parent is used only
    // to build LayoutParams.
    View root = inflater.inflate(R.layout.uibase_answerer_window, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.base_answer_divider_line;
      View baseAnswerDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseAnswerDividerLine == null) {
        break missingId;
      }

      id = R.id.base_answer_title_container;
      RelativeLayout baseAnswerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseAnswerTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // Not followed by a null check, so a missing close icon never makes bind fail. id moves on
      // before the next required check.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type throws
      // ClassCastException.
      return new UibaseAnswererWindowBinding((RelativeLayout) rootView, baseAnswerDividerLine,
          baseAnswerTitleContainer, ivClose, llContainer, tvName);
    }
    // Reached only by a break, which always follows a required lookup, so the named id is never
    // iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
