/*
 * Holds typed references to the file-translation error pop-up: its RelativeLayout root, which also
 * serves as the error container, and the message TextView inside it. inflate creates the layout
 * and passes its root to bind. bind casts the root for the container and looks up the message by
 * id. If the message is missing, it throws a NullPointerException naming that id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * A view Binding object for the layout {@code uibase_file_translate_error_des_pop_window.xml}.
 */
public final class UibaseFileTranslateErrorDesPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final RelativeLayout baseFileTranslateErrorContainer;

  @NonNull
  public final TextView baseFileTranslateErrorMsg;

  /**
   * Private, so instances come only from bind; the first two arguments are the same view.
   */
  private UibaseFileTranslateErrorDesPopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseFileTranslateErrorContainer,
      @NonNull TextView baseFileTranslateErrorMsg) {
    this.rootView = rootView;
    this.baseFileTranslateErrorContainer = baseFileTranslateErrorContainer;
    this.baseFileTranslateErrorMsg = baseFileTranslateErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the pop-up root is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_file_translate_error_des_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup or null check; a root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout baseFileTranslateErrorContainer = (RelativeLayout) rootView;

      id = R.id.base_file_translate_error_msg;
      // Searched below the root, so the message must be a descendant view carrying this id.
      TextView baseFileTranslateErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (baseFileTranslateErrorMsg == null) {
        break missingId;
      }

      // The same view is passed twice, once as rootView and once as the container.
      return new UibaseFileTranslateErrorDesPopWindowBinding((RelativeLayout) rootView,
          baseFileTranslateErrorContainer, baseFileTranslateErrorMsg);
    }
    // Only the message lookup can break out, so id is always the message's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
