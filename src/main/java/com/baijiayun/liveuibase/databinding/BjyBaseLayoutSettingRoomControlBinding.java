/*
 * Binds the views of the bjy_base_layout_setting_room_control layout to typed fields: seven rows
 * that pair a SettingSwitch with a label TextView, two mirror rows made of three TextViews each,
 * and the root ConstraintLayout. Both inflate overloads build the tree from that layout and pass
 * the root to bind. bind fetches each required child by id in a fixed order, stops at the first
 * absent one with an exception, and otherwise hands all references to the private constructor.
 * Callers then read the public final fields or getRoot, and nothing in the binding changes after
 * construction.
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

public final class BjyBaseLayoutSettingRoomControlBinding implements ViewBinding {
  /**
   * The same object as bjyBaseSettingRoomControlContainer; it is kept private and handed out
   * through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The horizontal mirror row has close, open and label views, all plain TextViews with no
   * SettingSwitch, unlike the seven switch rows further down.
   */
  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorClose;

  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorOpen;

  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorText;

  /**
   * The vertical mirror row matches the horizontal one field for field: close, open and label
   * TextViews.
   */
  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorClose;

  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorOpen;

  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorText;

  /**
   * From here each row is a SettingSwitch followed by its label TextView, for auto pip, download,
   * forbid all audio, forbid all, forbid raise hands, see teacher and upload; the container field
   * sits between the last two pairs only because of alphabetical order.
   */
  @NonNull
  public final SettingSwitch bjyBaseSettingAutoPipSwitch;

  @NonNull
  public final TextView bjyBaseSettingAutoPipText;

  @NonNull
  public final SettingSwitch bjyBaseSettingDownloadLoadSwitch;

  @NonNull
  public final TextView bjyBaseSettingDownloadLoadText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidAllAudioSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidAllAudioText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidAllSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidAllText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidRaiseHandsText;

  /**
   * Not looked up by id: bind assigns the root view here, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingRoomControlContainer;

  @NonNull
  public final SettingSwitch bjyBaseSettingSeeTeacherSwitch;

  @NonNull
  public final TextView bjyBaseSettingSeeTeacherText;

  @NonNull
  public final SettingSwitch bjyBaseSettingUploadLoadSwitch;

  @NonNull
  public final TextView bjyBaseSettingUploadLoadText;

  /**
   * Private, so bind is the only way to build an instance. The constructor copies no views and
   * checks nothing, relying on bind to have rejected every null before calling it.
   */
  private BjyBaseLayoutSettingRoomControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorClose,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorOpen,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorText,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorClose,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorOpen,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorText,
      @NonNull SettingSwitch bjyBaseSettingAutoPipSwitch,
      @NonNull TextView bjyBaseSettingAutoPipText,
      @NonNull SettingSwitch bjyBaseSettingDownloadLoadSwitch,
      @NonNull TextView bjyBaseSettingDownloadLoadText,
      @NonNull SettingSwitch bjyBaseSettingForbidAllAudioSwitch,
      @NonNull TextView bjyBaseSettingForbidAllAudioText,
      @NonNull SettingSwitch bjyBaseSettingForbidAllSwitch,
      @NonNull TextView bjyBaseSettingForbidAllText,
      @NonNull SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch,
      @NonNull TextView bjyBaseSettingForbidRaiseHandsText,
      @NonNull ConstraintLayout bjyBaseSettingRoomControlContainer,
      @NonNull SettingSwitch bjyBaseSettingSeeTeacherSwitch,
      @NonNull TextView bjyBaseSettingSeeTeacherText,
      @NonNull SettingSwitch bjyBaseSettingUploadLoadSwitch,
      @NonNull TextView bjyBaseSettingUploadLoadText) {
    this.rootView = rootView;
    this.bjyBaseSettingAllHorizontalMirrorClose = bjyBaseSettingAllHorizontalMirrorClose;
    this.bjyBaseSettingAllHorizontalMirrorOpen = bjyBaseSettingAllHorizontalMirrorOpen;
    this.bjyBaseSettingAllHorizontalMirrorText = bjyBaseSettingAllHorizontalMirrorText;
    this.bjyBaseSettingAllVerticalMirrorClose = bjyBaseSettingAllVerticalMirrorClose;
    this.bjyBaseSettingAllVerticalMirrorOpen = bjyBaseSettingAllVerticalMirrorOpen;
    this.bjyBaseSettingAllVerticalMirrorText = bjyBaseSettingAllVerticalMirrorText;
    this.bjyBaseSettingAutoPipSwitch = bjyBaseSettingAutoPipSwitch;
    this.bjyBaseSettingAutoPipText = bjyBaseSettingAutoPipText;
    this.bjyBaseSettingDownloadLoadSwitch = bjyBaseSettingDownloadLoadSwitch;
    this.bjyBaseSettingDownloadLoadText = bjyBaseSettingDownloadLoadText;
    this.bjyBaseSettingForbidAllAudioSwitch = bjyBaseSettingForbidAllAudioSwitch;
    this.bjyBaseSettingForbidAllAudioText = bjyBaseSettingForbidAllAudioText;
    this.bjyBaseSettingForbidAllSwitch = bjyBaseSettingForbidAllSwitch;
    this.bjyBaseSettingForbidAllText = bjyBaseSettingForbidAllText;
    this.bjyBaseSettingForbidRaiseHandsSwitch = bjyBaseSettingForbidRaiseHandsSwitch;
    this.bjyBaseSettingForbidRaiseHandsText = bjyBaseSettingForbidRaiseHandsText;
    this.bjyBaseSettingRoomControlContainer = bjyBaseSettingRoomControlContainer;
    this.bjyBaseSettingSeeTeacherSwitch = bjyBaseSettingSeeTeacherSwitch;
    this.bjyBaseSettingSeeTeacherText = bjyBaseSettingSeeTeacherText;
    this.bjyBaseSettingUploadLoadSwitch = bjyBaseSettingUploadLoadSwitch;
    this.bjyBaseSettingUploadLoadText = bjyBaseSettingUploadLoadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is returned unattached and its layout_ attributes from the
   * XML are not turned into LayoutParams until the caller adds it to some parent.
   */
  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply LayoutParams for
    // the root, while the call still returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_room_control, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after addView, so if a child is missing, its NullPointerException is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in field-declaration order. For example, if both the auto pip text and the
      // upload switch are absent, only bjy_base_setting_auto_pip_text is reported, because its
      // check comes first and breaks out of the block.
      id = R.id.bjy_base_setting_all_horizontal_mirror_close;
      // findChildViewById returns null both when no descendant carries the id and when the root is
      // not a ViewGroup, so a plain View as root fails here with the missing-view message.
      TextView bjyBaseSettingAllHorizontalMirrorClose = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorClose == null) {
        // The break skips everything to the end of the labelled block, so id keeps the constant of
        // this failed lookup for the message.
        break missingId;
      }

      id = R.id.bjy_base_setting_all_horizontal_mirror_open;
      TextView bjyBaseSettingAllHorizontalMirrorOpen = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorOpen == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_horizontal_mirror_text;
      TextView bjyBaseSettingAllHorizontalMirrorText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_close;
      TextView bjyBaseSettingAllVerticalMirrorClose = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorClose == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_open;
      TextView bjyBaseSettingAllVerticalMirrorOpen = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorOpen == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_text;
      TextView bjyBaseSettingAllVerticalMirrorText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_auto_pip_switch;
      SettingSwitch bjyBaseSettingAutoPipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAutoPipSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_auto_pip_text;
      TextView bjyBaseSettingAutoPipText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAutoPipText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_download_load_switch;
      SettingSwitch bjyBaseSettingDownloadLoadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingDownloadLoadSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_download_load_text;
      TextView bjyBaseSettingDownloadLoadText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingDownloadLoadText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_audio_switch;
      SettingSwitch bjyBaseSettingForbidAllAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllAudioSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_audio_text;
      TextView bjyBaseSettingForbidAllAudioText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllAudioText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_switch;
      SettingSwitch bjyBaseSettingForbidAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_text;
      TextView bjyBaseSettingForbidAllText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_raise_hands_switch;
      SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidRaiseHandsSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_raise_hands_text;
      TextView bjyBaseSettingForbidRaiseHandsText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidRaiseHandsText == null) {
        break missingId;
      }

      // This cast comes after sixteen lookups, so a root that is not a ConstraintLayout is
      // detected as ClassCastException only once those children have all been found; a missing one
      // among them is reported first.
      ConstraintLayout bjyBaseSettingRoomControlContainer = (ConstraintLayout) rootView;

      // The four lookups after the cast break to the same throw, just as the earlier ones do.
      id = R.id.bjy_base_setting_see_teacher_switch;
      SettingSwitch bjyBaseSettingSeeTeacherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingSeeTeacherSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_see_teacher_text;
      TextView bjyBaseSettingSeeTeacherText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingSeeTeacherText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_upload_load_switch;
      SettingSwitch bjyBaseSettingUploadLoadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingUploadLoadSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_upload_load_text;
      TextView bjyBaseSettingUploadLoadText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingUploadLoadText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root is cast again here and passed
      // both as rootView and, through the local from the earlier cast, as the container.
      return new BjyBaseLayoutSettingRoomControlBinding((ConstraintLayout) rootView,
          bjyBaseSettingAllHorizontalMirrorClose, bjyBaseSettingAllHorizontalMirrorOpen,
          bjyBaseSettingAllHorizontalMirrorText, bjyBaseSettingAllVerticalMirrorClose,
          bjyBaseSettingAllVerticalMirrorOpen, bjyBaseSettingAllVerticalMirrorText,
          bjyBaseSettingAutoPipSwitch, bjyBaseSettingAutoPipText, bjyBaseSettingDownloadLoadSwitch,
          bjyBaseSettingDownloadLoadText, bjyBaseSettingForbidAllAudioSwitch,
          bjyBaseSettingForbidAllAudioText, bjyBaseSettingForbidAllSwitch,
          bjyBaseSettingForbidAllText, bjyBaseSettingForbidRaiseHandsSwitch,
          bjyBaseSettingForbidRaiseHandsText, bjyBaseSettingRoomControlContainer,
          bjyBaseSettingSeeTeacherSwitch, bjyBaseSettingSeeTeacherText,
          bjyBaseSettingUploadLoadSwitch, bjyBaseSettingUploadLoadText);
    }
    // Each step overwrites id before searching, so it names exactly the first absent view.
    // getResourceName gives package:type/entry form, for example
    // com.baijiayun.liveuibase:id/bjy_base_setting_upload_load_text when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a binding with an unset field, so
    // callers can use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
