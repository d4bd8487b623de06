/*
 * Wraps the layout for the remaining settings in typed view references: a root container with a
 * music-mode switch and its labels, plus a group of texts and an image used for a connected-device
 * row. inflate loads the layout and passes its root to bind. bind finds the seven children by id
 * in a fixed order and only then builds the binding through the private constructor. Any missing
 * child makes bind throw, so a returned binding has every field set.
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
import com.baijiayun.liveuibase.widgets.SettingSwitch;

/**
 * 其他功能，蓝牙和音乐模式
 */
public final class BjyBaseLayoutSettingOtherBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind casts the incoming view to ConstraintLayout, so any other
     * root type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bjyBaseSettingBluetoothText;

    @NonNull
    public final TextView bjyBaseSettingConnectTv;

    /**
     * Typed as an image view, not a checkable widget; the lookup's generic result is cast on
     * assignment, so the layout must place an AppCompatImageView under this id or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView bjyBaseSettingConnectedCheckbox;

    @NonNull
    public final TextView bjyBaseSettingConnectedDeviceTv;

    @NonNull
    public final TextView bjyBaseSettingMusicModeDebugTv;

    @NonNull
    public final SettingSwitch bjyBaseSettingMusicModeSwitch;

    @NonNull
    public final TextView bjyBaseSettingMusicModeText;

    /**
     * Same object as rootView; bind fills it from the cast root, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout bjyBaseSettingOtherContainer;

    /**
     * Reached only from bind once every lookup has returned a view, which backs the NonNull marks.
     */
    private BjyBaseLayoutSettingOtherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bjyBaseSettingBluetoothText, @NonNull TextView bjyBaseSettingConnectTv, @NonNull AppCompatImageView bjyBaseSettingConnectedCheckbox, @NonNull TextView bjyBaseSettingConnectedDeviceTv, @NonNull TextView bjyBaseSettingMusicModeDebugTv, @NonNull SettingSwitch bjyBaseSettingMusicModeSwitch, @NonNull TextView bjyBaseSettingMusicModeText, @NonNull ConstraintLayout bjyBaseSettingOtherContainer) {
        this.rootView = rootView;
        this.bjyBaseSettingBluetoothText = bjyBaseSettingBluetoothText;
        this.bjyBaseSettingConnectTv = bjyBaseSettingConnectTv;
        this.bjyBaseSettingConnectedCheckbox = bjyBaseSettingConnectedCheckbox;
        this.bjyBaseSettingConnectedDeviceTv = bjyBaseSettingConnectedDeviceTv;
        this.bjyBaseSettingMusicModeDebugTv = bjyBaseSettingMusicModeDebugTv;
        this.bjyBaseSettingMusicModeSwitch = bjyBaseSettingMusicModeSwitch;
        this.bjyBaseSettingMusicModeText = bjyBaseSettingMusicModeText;
        this.bjyBaseSettingOtherContainer = bjyBaseSettingOtherContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseLayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without container layout params and
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseLayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params for that parent while keeping
        // the returned view as the layout root bind searches; the optional attach follows and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_base_layout_setting_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseLayoutSettingOtherBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            // id is reset before every lookup, so a break reports the first absent child in this
            // order; e.g. if the connected checkbox and the music switch are both missing, the
            // checkbox is tried first and its id is named.
            id = R.id.bjy_base_setting_bluetooth_text;
            TextView bjyBaseSettingBluetoothText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBluetoothText == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_connect_tv;
            TextView bjyBaseSettingConnectTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingConnectTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_connected_checkbox;
            AppCompatImageView bjyBaseSettingConnectedCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingConnectedCheckbox == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_connected_device_tv;
            TextView bjyBaseSettingConnectedDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingConnectedDeviceTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_music_mode_debug_tv;
            TextView bjyBaseSettingMusicModeDebugTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingMusicModeDebugTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_music_mode_switch;
            SettingSwitch bjyBaseSettingMusicModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingMusicModeSwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_music_mode_text;
            TextView bjyBaseSettingMusicModeText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingMusicModeText == null) {
                break missingId;
            }

            // The cast follows all lookups, so missing children are reported before a wrong root
            // type, which then fails with ClassCastException.
            ConstraintLayout bjyBaseSettingOtherContainer = (ConstraintLayout) rootView;

            return new BjyBaseLayoutSettingOtherBinding((ConstraintLayout) rootView,
                    bjyBaseSettingBluetoothText, bjyBaseSettingConnectTv, bjyBaseSettingConnectedCheckbox,
                    bjyBaseSettingConnectedDeviceTv, bjyBaseSettingMusicModeDebugTv,
                    bjyBaseSettingMusicModeSwitch, bjyBaseSettingMusicModeText,
                    bjyBaseSettingOtherContainer);
        }
        // Reached only by a break; the failing numeric id is resolved to its resource name so the
        // message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
