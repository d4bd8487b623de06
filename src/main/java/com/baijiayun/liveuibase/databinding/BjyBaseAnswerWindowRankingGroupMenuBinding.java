/*
 * Binds a layout whose root is itself a single TextView, so there are no children to look up and
 * the root also serves as answerMenuTv.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyBaseAnswerWindowRankingGroupMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView answerMenuTv;

  /**
   * Both arguments are the same object, since bind passes the root for each.
   */
  private BjyBaseAnswerWindowRankingGroupMenuBinding(@NonNull TextView rootView,
      @NonNull TextView answerMenuTv) {
    this.rootView = rootView;
    this.answerMenuTv = answerMenuTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_answer_window_ranking_group_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a TextView.
    TextView textView = (TextView) rootView;

    return new BjyBaseAnswerWindowRankingGroupMenuBinding((TextView) rootView, textView);
  }
}
