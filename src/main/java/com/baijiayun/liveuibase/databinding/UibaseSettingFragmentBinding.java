/*
 * Binds the settings fragment layout, whose ConstraintLayout root holds scroll views, a room-id
 * row with a divider, and frame containers. inflate builds uibase_setting_fragment and passes it
 * to bind, which resolves six required views and two optional ones. Required views go through the
 * labelled block and abort on the first absence. The two @Nullable fields are looked up without
 * that check, so a binding can still be built from a layout variant that omits them.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView bjyBaseSettingContainer;

  @NonNull
  public final TextView bjyBaseSettingCopyRoomId;

  /**
   * Typed as a plain View because only its presence and layout matter to the binding; no
   * widget-specific API is exposed.
   */
  @NonNull
  public final View bjyBaseSettingDivider;

  @NonNull
  public final LinearLayout bjyBaseSettingRoomIdContainer;

  @NonNull
  public final TextView bjyBaseSettingRoomIdTextview;

  /**
   * Null when the inflated layout variant has no view with this id, so callers must check before
   * use.
   */
  @Nullable
  public final ScrollView bjyBaseSettingTypeContainer;

  /**
   * Like bjyBaseSettingTypeContainer, this may be null, so every use needs a null check.
   */
  @Nullable
  public final FrameLayout flNavigationContainer;

  @NonNull
  public final FrameLayout flSettingContainer;

  private UibaseSettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView bjyBaseSettingContainer, @NonNull TextView bjyBaseSettingCopyRoomId,
      @NonNull View bjyBaseSettingDivider,
      @NonNull LinearLayout bjyBaseSettingRoomIdContainer,
      @NonNull TextView bjyBaseSettingRoomIdTextview,
      @Nullable ScrollView bjyBaseSettingTypeContainer,
      @Nullable FrameLayout flNavigationContainer, @NonNull FrameLayout flSettingContainer) {
    this.rootView = rootView;
    this.bjyBaseSettingContainer = bjyBaseSettingContainer;
    this.bjyBaseSettingCopyRoomId = bjyBaseSettingCopyRoomId;
    this.bjyBaseSettingDivider = bjyBaseSettingDivider;
    this.bjyBaseSettingRoomIdContainer = bjyBaseSettingRoomIdContainer;
    this.bjyBaseSettingRoomIdTextview = bjyBaseSettingRoomIdTextview;
    this.bjyBaseSettingTypeContainer = bjyBaseSettingTypeContainer;
    this.flNavigationContainer = flNavigationContainer;
    this.flSettingContainer = flSettingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no params to apply to until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here; the optional addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseSettingFragmentBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // The order of checks decides which id the message reports. With both the divider and
    // fl_setting_container absent, the divider is reported, because the search stops there and
    // never reaches the later views.
    missingId: {
      id = R.id.bjy_base_setting_container;
      ScrollView bjyBaseSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_copy_room_id;
      TextView bjyBaseSettingCopyRoomId = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCopyRoomId == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_divider;
      View bjyBaseSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingDivider == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_room_id_container;
      LinearLayout bjyBaseSettingRoomIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingRoomIdContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_room_id_textview;
      TextView bjyBaseSettingRoomIdTextview = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingRoomIdTextview == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants
      ScrollView bjyBaseSettingTypeContainer = ViewBindings.findChildViewById(rootView,
          R.id.bjy_base_setting_type_container);

      // A null result here does not stop binding, and the assignment does not touch id.
      FrameLayout flNavigationContainer = ViewBindings.findChildViewById(rootView,
          R.id.fl_navigation_container);

      // id is reassigned here because the optional lookups left it holding the room-id textview
      // id. Without this reassignment, a missing fl_setting_container would be reported under the
      // wrong name.
      id = R.id.fl_setting_container;
      FrameLayout flSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSettingContainer == null) {
        break missingId;
      }

      // Optional references go in as found, possibly null, and the cast requires the root to be a
      // ConstraintLayout.
      return new UibaseSettingFragmentBinding((ConstraintLayout) rootView, bjyBaseSettingContainer,
          bjyBaseSettingCopyRoomId, bjyBaseSettingDivider, bjyBaseSettingRoomIdContainer,
          bjyBaseSettingRoomIdTextview, bjyBaseSettingTypeContainer, flNavigationContainer,
          flSettingContainer);
    }
    // getResourceName resolves the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
