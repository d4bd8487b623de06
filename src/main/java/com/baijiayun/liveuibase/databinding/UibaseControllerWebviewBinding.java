/*
 * Binds the uibase_controller_webview layout: a ConstraintLayout root with a BJWebViewImpl, back,
 * forward and refresh icons, two TextViews and two inner ConstraintLayout containers. Both inflate
 * overloads hand the inflated root to bind. bind resolves eight children by id in a fixed order
 * and passes them to the private constructor. Any child it cannot find stops binding with a
 * NullPointerException that names that id, so a returned binding always has every field non-null.
 * The fields only hold references; this class applies no listeners or web view settings.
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

import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.liveuibase.R;

public final class UibaseControllerWebviewBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout, and it is the view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView uibaseControllerWebviewComplete;

  @NonNull
  public final BJWebViewImpl uibaseControllerWebviewMain;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewOptBack;

  /**
   * Two ConstraintLayout children are kept besides the root; bind finds them by their own ids,
   * while the root comes from getRoot.
   */
  @NonNull
  public final ConstraintLayout uibaseControllerWebviewOptContainer;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewOptForward;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewRefresh;

  @NonNull
  public final ConstraintLayout uibaseControllerWebviewTitleContainer;

  @NonNull
  public final TextView uibaseControllerWebviewUrl;

  private UibaseControllerWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView uibaseControllerWebviewComplete,
      @NonNull BJWebViewImpl uibaseControllerWebviewMain,
      @NonNull AppCompatImageView uibaseControllerWebviewOptBack,
      @NonNull ConstraintLayout uibaseControllerWebviewOptContainer,
      @NonNull AppCompatImageView uibaseControllerWebviewOptForward,
      @NonNull AppCompatImageView uibaseControllerWebviewRefresh,
      @NonNull ConstraintLayout uibaseControllerWebviewTitleContainer,
      @NonNull TextView uibaseControllerWebviewUrl) {
    this.rootView = rootView;
    this.uibaseControllerWebviewComplete = uibaseControllerWebviewComplete;
    this.uibaseControllerWebviewMain = uibaseControllerWebviewMain;
    this.uibaseControllerWebviewOptBack = uibaseControllerWebviewOptBack;
    this.uibaseControllerWebviewOptContainer = uibaseControllerWebviewOptContainer;
    this.uibaseControllerWebviewOptForward = uibaseControllerWebviewOptForward;
    this.uibaseControllerWebviewRefresh = uibaseControllerWebviewRefresh;
    this.uibaseControllerWebviewTitleContainer = uibaseControllerWebviewTitleContainer;
    this.uibaseControllerWebviewUrl = uibaseControllerWebviewUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseControllerWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseControllerWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true the addView below does, so
    // parent must then be non-null, while the one-argument overload passes null and false.
    View root = inflater.inflate(R.layout.uibase_controller_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseControllerWebviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Eight lookups follow in the order complete, main, opt_back, opt_container, opt_forward,
      // refresh, title_container, url; each one sets id before searching so the error below
      // reports the right one.
      id = R.id.uibase_controller_webview_complete;
      TextView uibaseControllerWebviewComplete = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewComplete == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_main;
      // The lookup is generic, so this assignment casts to BJWebViewImpl; a found view of another
      // class throws ClassCastException instead of the missing-view error.
      BJWebViewImpl uibaseControllerWebviewMain = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewMain == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_back;
      AppCompatImageView uibaseControllerWebviewOptBack = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptBack == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_container;
      ConstraintLayout uibaseControllerWebviewOptContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptContainer == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_forward;
      AppCompatImageView uibaseControllerWebviewOptForward = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptForward == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_refresh;
      AppCompatImageView uibaseControllerWebviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewRefresh == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_title_container;
      ConstraintLayout uibaseControllerWebviewTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewTitleContainer == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_url;
      TextView uibaseControllerWebviewUrl = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewUrl == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; the root cast to ConstraintLayout
      // is the final check.
      return new UibaseControllerWebviewBinding((ConstraintLayout) rootView,
          uibaseControllerWebviewComplete, uibaseControllerWebviewMain,
          uibaseControllerWebviewOptBack, uibaseControllerWebviewOptContainer,
          uibaseControllerWebviewOptForward, uibaseControllerWebviewRefresh,
          uibaseControllerWebviewTitleContainer, uibaseControllerWebviewUrl);
    }
    // For example, if opt_back and url are both missing, the block exits at opt_back, the third
    // lookup, and only that name appears; url is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
