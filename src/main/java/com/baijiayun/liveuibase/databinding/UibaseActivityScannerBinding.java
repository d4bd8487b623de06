/*
 * Binds the uibase_activity_scanner layout, a ConstraintLayout root with a DecoratedBarcodeView, a
 * back image and a text view, to public fields. inflate builds the view tree and hands it to bind.
 * bind looks up the three children in turn and constructs the binding only when all are present,
 * so callers can use every field without null checks.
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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The fields are final and set only by the private constructor, which bind calls after every
 * lookup succeeds.
 */
public final class UibaseActivityScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView dbarcodeView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvScanner;

  private UibaseActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView dbarcodeView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView tvScanner) {
    this.rootView = rootView;
    this.dbarcodeView = dbarcodeView;
    this.ivBack = ivBack;
    this.tvScanner = tvScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, while the parent still shapes the layout params;
    // attachment is done by addView only when requested.
    View root = inflater.inflate(R.layout.uibase_activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseActivityScannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order is dbarcode_view, iv_back, tv_scanner. If, say, iv_back is absent, the break
    // leaves id at iv_back, and tv_scanner is not looked up, so a second absent id would go
    // unreported.
    missingId: {
      id = R.id.dbarcode_view;
      DecoratedBarcodeView dbarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (dbarcodeView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_scanner;
      TextView tvScanner = ViewBindings.findChildViewById(rootView, id);
      if (tvScanner == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and any other root type throws
      // ClassCastException.
      return new UibaseActivityScannerBinding((ConstraintLayout) rootView, dbarcodeView, ivBack,
          tvScanner);
    }
    // getResourceName turns the saved id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
