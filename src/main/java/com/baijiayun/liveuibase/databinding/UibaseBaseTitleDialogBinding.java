/*
 * Holds typed references to the views of the uibase_base_title_dialog layout: a ConstraintLayout
 * root with a close icon, a title TextView, a divider line and a FrameLayout content container.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each child
 * by id and passes them all to the private constructor, so every instance comes from bind. The
 * fields are final and never change after construction.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBaseTitleDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout baseDialogRoot;

  @NonNull
  public final AppCompatImageView baseDialogTitleCloseIv;

  @NonNull
  public final FrameLayout baseDialogTitleContentContainer;

  @NonNull
  public final View baseDialogTitleDividerLine;

  @NonNull
  public final TextView baseDialogTitleText;

  private UibaseBaseTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseDialogRoot,
      @NonNull AppCompatImageView baseDialogTitleCloseIv,
      @NonNull FrameLayout baseDialogTitleContentContainer,
      @NonNull View baseDialogTitleDividerLine, @NonNull TextView baseDialogTitleText) {
    this.rootView = rootView;
    this.baseDialogRoot = baseDialogRoot;
    this.baseDialogTitleCloseIv = baseDialogTitleCloseIv;
    this.baseDialogTitleContentContainer = baseDialogTitleContentContainer;
    this.baseDialogTitleDividerLine = baseDialogTitleDividerLine;
    this.baseDialogTitleText = baseDialogTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params, and a null
    // parent, as from the one-argument overload, supplies none. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_base_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout baseDialogRoot = (ConstraintLayout) rootView;

      id = R.id.base_dialog_title_close_iv;
      AppCompatImageView baseDialogTitleCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleCloseIv == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_content_container;
      FrameLayout baseDialogTitleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleContentContainer == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_divider_line;
      View baseDialogTitleDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleDividerLine == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_text;
      TextView baseDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleText == null) {
        break missingId;
      }

      return new UibaseBaseTitleDialogBinding((ConstraintLayout) rootView, baseDialogRoot,
          baseDialogTitleCloseIv, baseDialogTitleContentContainer, baseDialogTitleDividerLine,
          baseDialogTitleText);
    }
    // id still holds the last id tried, which is the missing one because the checks stop at the
    // first null; getResourceName turns it into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
