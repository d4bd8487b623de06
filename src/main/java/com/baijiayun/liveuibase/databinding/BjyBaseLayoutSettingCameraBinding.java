/*
 * Wraps the camera settings layout in typed view references: a root container holding three
 * switch-and-label pairs. inflate loads the layout and passes its root to bind. bind looks up the
 * six children by id in a fixed order and only then builds the binding through the private
 * constructor. Either every field is filled or bind throws, so callers never receive a partly
 * bound object. The container field and the root are the same view.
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

/**
 * 摄像头模块设置界面
 */
public final class BjyBaseLayoutSettingCameraBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind casts the view it is given to ConstraintLayout, so another
     * root type ends in ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SettingSwitch bjyBaseSettingCameraOpenSwitch;

    @NonNull
    public final TextView bjyBaseSettingCameraOpenText;

    @NonNull
    public final SettingSwitch bjyBaseSettingCameraOrientationSwitch;

    @NonNull
    public final TextView bjyBaseSettingCameraOrientationText;

    @NonNull
    public final SettingSwitch bjyBaseSettingCameraQualitySwitch;

    @NonNull
    public final TextView bjyBaseSettingCameraQualityText;

    /**
     * Not a child lookup: bind fills it from the cast root, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout bjyBaseSettingCameraSettingContainer;

    /**
     * Reached only after bind has found every child, so each NonNull parameter holds a real view.
     */
    private BjyBaseLayoutSettingCameraBinding(@NonNull ConstraintLayout rootView, @NonNull SettingSwitch bjyBaseSettingCameraOpenSwitch, @NonNull TextView bjyBaseSettingCameraOpenText, @NonNull SettingSwitch bjyBaseSettingCameraOrientationSwitch, @NonNull TextView bjyBaseSettingCameraOrientationText, @NonNull SettingSwitch bjyBaseSettingCameraQualitySwitch, @NonNull TextView bjyBaseSettingCameraQualityText, @NonNull ConstraintLayout bjyBaseSettingCameraSettingContainer) {
        this.rootView = rootView;
        this.bjyBaseSettingCameraOpenSwitch = bjyBaseSettingCameraOpenSwitch;
        this.bjyBaseSettingCameraOpenText = bjyBaseSettingCameraOpenText;
        this.bjyBaseSettingCameraOrientationSwitch = bjyBaseSettingCameraOrientationSwitch;
        this.bjyBaseSettingCameraOrientationText = bjyBaseSettingCameraOrientationText;
        this.bjyBaseSettingCameraQualitySwitch = bjyBaseSettingCameraQualitySwitch;
        this.bjyBaseSettingCameraQualityText = bjyBaseSettingCameraQualityText;
        this.bjyBaseSettingCameraSettingContainer = bjyBaseSettingCameraSettingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root carries no container layout params and stays unattached
     * until the caller adds it.
     */
    @NonNull
    public static BjyBaseLayoutSettingCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseLayoutSettingCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false still lets the inflater create matching layout params,
        // while the returned view stays the layout root that bind expects; attaching, when
        // requested, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_base_layout_setting_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseLayoutSettingCameraBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            // The id variable is overwritten before each lookup, so when one returns null the
            // break leaves exactly that id for the message; e.g. a missing orientation text yields
            // a message naming that view, even if quality views are also absent.
            id = R.id.bjy_base_setting_camera_open_switch;
            SettingSwitch bjyBaseSettingCameraOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraOpenSwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_camera_open_text;
            TextView bjyBaseSettingCameraOpenText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraOpenText == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_camera_orientation_switch;
            SettingSwitch bjyBaseSettingCameraOrientationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraOrientationSwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_camera_orientation_text;
            TextView bjyBaseSettingCameraOrientationText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraOrientationText == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_camera_quality_switch;
            SettingSwitch bjyBaseSettingCameraQualitySwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraQualitySwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_camera_quality_text;
            TextView bjyBaseSettingCameraQualityText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCameraQualityText == null) {
                break missingId;
            }

            // The cast comes after all lookups here, so a missing child is reported before a wrong
            // root type; a root that is not a ConstraintLayout then fails with ClassCastException.
            ConstraintLayout bjyBaseSettingCameraSettingContainer = (ConstraintLayout) rootView;

            return new BjyBaseLayoutSettingCameraBinding((ConstraintLayout) rootView,
                    bjyBaseSettingCameraOpenSwitch, bjyBaseSettingCameraOpenText,
                    bjyBaseSettingCameraOrientationSwitch, bjyBaseSettingCameraOrientationText,
                    bjyBaseSettingCameraQualitySwitch, bjyBaseSettingCameraQualityText,
                    bjyBaseSettingCameraSettingContainer);
        }
        // Only a break reaches this line; the numeric id is resolved to its resource name so the
        // NullPointerException message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
