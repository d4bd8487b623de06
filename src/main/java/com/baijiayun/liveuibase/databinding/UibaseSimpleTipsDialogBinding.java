/*
 * Binds the simple tips dialog layout: under a LinearLayout root sit a title, a content text, a
 * content LinearLayout, and negative and positive StateTextView views. inflate builds
 * uibase_simple_tips_dialog and calls bind, which finds the five required children in a fixed
 * order and fails on the first that is missing. A binding object therefore exists only when all
 * five views were found, and it holds the root plus direct references to each of them.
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

public final class UibaseSimpleTipsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleTipsContent;

  /**
   * Held separately from simpleTipsContent, so callers can reach the LinearLayout itself and not
   * only the text inside it.
   */
  @NonNull
  public final LinearLayout simpleTipsContentLl;

  /**
   * Both StateTextView fields are project widgets rather than plain TextView. The lookup is typed
   * to match, so the layout must declare that class for these ids, or the assignment fails its
   * cast.
   */
  @NonNull
  public final StateTextView simpleTipsDialogNegative;

  @NonNull
  public final StateTextView simpleTipsDialogPositive;

  @NonNull
  public final TextView simpleTipsTitle;

  private UibaseSimpleTipsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleTipsContent, @NonNull LinearLayout simpleTipsContentLl,
      @NonNull StateTextView simpleTipsDialogNegative,
      @NonNull StateTextView simpleTipsDialogPositive, @NonNull TextView simpleTipsTitle) {
    this.rootView = rootView;
    this.simpleTipsContent = simpleTipsContent;
    this.simpleTipsContentLl = simpleTipsContentLl;
    this.simpleTipsDialogNegative = simpleTipsDialogNegative;
    this.simpleTipsDialogPositive = simpleTipsDialogPositive;
    this.simpleTipsTitle = simpleTipsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseSimpleTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to resolve against; pass the
    // parent through the other overload when sizing matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseSimpleTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when attachToParent
    // is true, which then requires it to be non-null.
    View root = inflater.inflate(R.layout.uibase_simple_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseSimpleTipsDialogBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups stop at the first null. For example, if simple_tips_dialog_negative and
    // simple_tips_title are both absent, the search stops at the negative view, reports it, and
    // never looks for the title.
    missingId: {
      id = R.id.simple_tips_content;
      TextView simpleTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (simpleTipsContent == null) {
        break missingId;
      }

      id = R.id.simple_tips_content_ll;
      LinearLayout simpleTipsContentLl = ViewBindings.findChildViewById(rootView, id);
      if (simpleTipsContentLl == null) {
        break missingId;
      }

      id = R.id.simple_tips_dialog_negative;
      StateTextView simpleTipsDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (simpleTipsDialogNegative == null) {
        break missingId;
      }

      id = R.id.simple_tips_dialog_positive;
      StateTextView simpleTipsDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (simpleTipsDialogPositive == null) {
        break missingId;
      }

      id = R.id.simple_tips_title;
      TextView simpleTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTipsTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new UibaseSimpleTipsDialogBinding((LinearLayout) rootView, simpleTipsContent,
          simpleTipsContentLl, simpleTipsDialogNegative, simpleTipsDialogPositive,
          simpleTipsTitle);
    }
    // getResourceName converts the stored id into its full resource name, so the exception
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
