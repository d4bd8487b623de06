/*
 * Wraps the uibase_item_judgement_menu layout, whose root is itself a TextView, so the binding
 * holds only that root and has no child lookups.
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

public final class UibaseItemJudgementMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private UibaseItemJudgementMenuBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled by addView below; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.uibase_item_judgement_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding bind(@NonNull View rootView) {
    // The only check bind makes; a root that is not a TextView throws ClassCastException in the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UibaseItemJudgementMenuBinding((TextView) rootView);
  }
}
