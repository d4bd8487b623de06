/*
 * Binds the uibase_bluetooth_list_dialog layout: a FrameLayout root and the RecyclerView with the
 * id base_bluetooth_recyclerView. Both inflate overloads end in bind, which finds the RecyclerView
 * and builds the instance through the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBluetoothListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once by bind and never null in a constructed instance; nothing in this class sets the
   * list's adapter or layout manager.
   */
  @NonNull
  public final RecyclerView baseBluetoothRecyclerView;

  private UibaseBluetoothListDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView baseBluetoothRecyclerView) {
    this.rootView = rootView;
    this.baseBluetoothRecyclerView = baseBluetoothRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_bluetooth_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.base_bluetooth_recyclerView;
      RecyclerView baseBluetoothRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseBluetoothRecyclerView == null) {
        break missingId;
      }

      return new UibaseBluetoothListDialogBinding((FrameLayout) rootView, baseBluetoothRecyclerView);
    }
    // Only reached when the RecyclerView lookup returned null; the id's resource name is resolved
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
