/*
 * Binds the views of the bjy_base_layout_setting_ppt layout to typed fields, so callers can reach
 * its five SettingSwitch toggles, their label TextViews and one extra tip TextView without
 * repeated lookups. Both inflate overloads build the view tree from that layout and hand the root
 * to bind. bind fetches each required child by id, casts the root to ConstraintLayout and passes
 * every reference to the private constructor. A built binding only holds final references, so
 * nothing in it changes after construction.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

public final class BjyBaseLayoutSettingPptBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out through getRoot to satisfy ViewBinding; bind stores
   * the same object in bjyBaseSettingPptContainer as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * always return the same ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingPptContainer;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptQualitySwitch;

  @NonNull
  public final TextView bjyBaseSettingPptQualityText;

  /**
   * The quality row is the only row here with a second TextView besides its label; it is just as
   * required as the rest, so a layout without it fails in bind.
   */
  @NonNull
  public final TextView bjyBaseSettingPptQualityTipText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptRemarkSwitch;

  @NonNull
  public final TextView bjyBaseSettingPptRemarkText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptShowWaySwitch;

  @NonNull
  public final TextView bjyBaseSettingPptShowWayText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptViewTypeSwitch;

  @NonNull
  public final TextView bjyBaseSettingPptViewTypeText;

  @NonNull
  public final SettingSwitch bjyBaseSettingStudentPreviewSwitch;

  @NonNull
  public final TextView bjyBaseSettingStudentPreviewText;

  /**
   * Private, so bind is the only way to get an instance. The constructor only stores the
   * references it is given and checks none of them, relying on bind having already rejected every
   * null.
   */
  private BjyBaseLayoutSettingPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyBaseSettingPptContainer,
      @NonNull SettingSwitch bjyBaseSettingPptQualitySwitch,
      @NonNull TextView bjyBaseSettingPptQualityText, @NonNull TextView bjyBaseSettingPptQualityTipText,
      @NonNull SettingSwitch bjyBaseSettingPptRemarkSwitch,
      @NonNull TextView bjyBaseSettingPptRemarkText,
      @NonNull SettingSwitch bjyBaseSettingPptShowWaySwitch,
      @NonNull TextView bjyBaseSettingPptShowWayText,
      @NonNull SettingSwitch bjyBaseSettingPptViewTypeSwitch,
      @NonNull TextView bjyBaseSettingPptViewTypeText,
      @NonNull SettingSwitch bjyBaseSettingStudentPreviewSwitch,
      @NonNull TextView bjyBaseSettingStudentPreviewText) {
    this.rootView = rootView;
    this.bjyBaseSettingPptContainer = bjyBaseSettingPptContainer;
    this.bjyBaseSettingPptQualitySwitch = bjyBaseSettingPptQualitySwitch;
    this.bjyBaseSettingPptQualityText = bjyBaseSettingPptQualityText;
    this.bjyBaseSettingPptQualityTipText = bjyBaseSettingPptQualityTipText;
    this.bjyBaseSettingPptRemarkSwitch = bjyBaseSettingPptRemarkSwitch;
    this.bjyBaseSettingPptRemarkText = bjyBaseSettingPptRemarkText;
    this.bjyBaseSettingPptShowWaySwitch = bjyBaseSettingPptShowWaySwitch;
    this.bjyBaseSettingPptShowWayText = bjyBaseSettingPptShowWayText;
    this.bjyBaseSettingPptViewTypeSwitch = bjyBaseSettingPptViewTypeSwitch;
    this.bjyBaseSettingPptViewTypeText = bjyBaseSettingPptViewTypeText;
    this.bjyBaseSettingStudentPreviewSwitch = bjyBaseSettingStudentPreviewSwitch;
    this.bjyBaseSettingStudentPreviewText = bjyBaseSettingStudentPreviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams yet, and the returned root is attached nowhere until the caller adds it.
   */
  @NonNull
  public static BjyBaseLayoutSettingPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply LayoutParams for
    // the root, while the call still returns the inflated root rather than the parent; the addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_ppt, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingPptBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message at the end.
      ConstraintLayout bjyBaseSettingPptContainer = (ConstraintLayout) rootView;

      id = R.id.bjy_base_setting_ppt_quality_switch;
      // findChildViewById searches below the root for the id and yields null when nothing matches,
      // which is the case each null check handles.
      SettingSwitch bjyBaseSettingPptQualitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualitySwitch == null) {
        // Breaking out of the labelled block skips the return and falls through to the throw, with
        // id still holding the constant of the lookup that just failed.
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_quality_text;
      TextView bjyBaseSettingPptQualityText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualityText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_quality_tip_text;
      TextView bjyBaseSettingPptQualityTipText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualityTipText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_remark_switch;
      SettingSwitch bjyBaseSettingPptRemarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptRemarkSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_remark_text;
      TextView bjyBaseSettingPptRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptRemarkText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_show_way_switch;
      SettingSwitch bjyBaseSettingPptShowWaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptShowWaySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_show_way_text;
      TextView bjyBaseSettingPptShowWayText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptShowWayText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_view_type_switch;
      SettingSwitch bjyBaseSettingPptViewTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptViewTypeSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_view_type_text;
      TextView bjyBaseSettingPptViewTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptViewTypeText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_student_preview_switch;
      SettingSwitch bjyBaseSettingStudentPreviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingStudentPreviewSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_student_preview_text;
      TextView bjyBaseSettingStudentPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingStudentPreviewText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is passed both as rootView and,
      // through the earlier local, as the container.
      return new BjyBaseLayoutSettingPptBinding((ConstraintLayout) rootView,
          bjyBaseSettingPptContainer, bjyBaseSettingPptQualitySwitch, bjyBaseSettingPptQualityText,
          bjyBaseSettingPptQualityTipText, bjyBaseSettingPptRemarkSwitch, bjyBaseSettingPptRemarkText,
          bjyBaseSettingPptShowWaySwitch, bjyBaseSettingPptShowWayText,
          bjyBaseSettingPptViewTypeSwitch, bjyBaseSettingPptViewTypeText,
          bjyBaseSettingStudentPreviewSwitch, bjyBaseSettingStudentPreviewText);
    }
    // The local missingId is separate from the label of the same name. getResourceName gives the
    // package:type/entry form, so a missing quality switch yields
    // com.baijiayun.liveuibase:id/bjy_base_setting_ppt_quality_switch.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never hands back a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
