/*
 * Binds the text edit layout, a LinearLayout root holding a LinearLayout and an EditText. inflate
 * builds uibase_text_edit_layout and passes it to bind. bind requires both children and throws
 * naming the first absent one, checking the LinearLayout before the EditText.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseTextEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than a button class, so the binding exposes only the View and
   * container API for it.
   */
  @NonNull
  public final LinearLayout baseMessageSendBtn;

  @NonNull
  public final EditText baseMessageSendEt;

  private UibaseTextEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseMessageSendBtn, @NonNull EditText baseMessageSendEt) {
    this.rootView = rootView;
    this.baseMessageSendBtn = baseMessageSendBtn;
    this.baseMessageSendEt = baseMessageSendEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseTextEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from the XML have nothing to resolve
    // against until the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseTextEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater only borrows the parent's layout params. Adding
    // happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_text_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseTextEditLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // If both children are absent, id still holds base_message_send_btn when the break fires, so
    // that is the one reported.
    missingId: {
      id = R.id.base_message_send_btn;
      LinearLayout baseMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseMessageSendBtn == null) {
        break missingId;
      }

      id = R.id.base_message_send_et;
      EditText baseMessageSendEt = ViewBindings.findChildViewById(rootView, id);
      if (baseMessageSendEt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new UibaseTextEditLayoutBinding((LinearLayout) rootView, baseMessageSendBtn,
          baseMessageSendEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
