/*
 * Wraps the microphone settings layout in typed view references: a root container with two
 * switch-and-label pairs. inflate loads the layout and hands its root to bind. bind finds the four
 * children by id and only then calls the private constructor. If any child is absent, bind throws,
 * so a returned binding always has every field set.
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
 * 麦克风设置布局中的控件
 */
public final class BjyBaseLayoutSettingMicBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SettingSwitch bjyBaseSettingBackgroundAudioSwitch;

    @NonNull
    public final TextView bjyBaseSettingBackgroundAudioText;

    @NonNull
    public final SettingSwitch bjyBaseSettingMicOpenSwitch;

    @NonNull
    public final TextView bjyBaseSettingMicOpenText;

    /**
     * Same object as rootView, taken from the cast root rather than from a child lookup.
     */
    @NonNull
    public final ConstraintLayout bjyBaseSettingMicSettingContainer;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private BjyBaseLayoutSettingMicBinding(@NonNull ConstraintLayout rootView, @NonNull SettingSwitch bjyBaseSettingBackgroundAudioSwitch, @NonNull TextView bjyBaseSettingBackgroundAudioText, @NonNull SettingSwitch bjyBaseSettingMicOpenSwitch, @NonNull TextView bjyBaseSettingMicOpenText, @NonNull ConstraintLayout bjyBaseSettingMicSettingContainer) {
        this.rootView = rootView;
        this.bjyBaseSettingBackgroundAudioSwitch = bjyBaseSettingBackgroundAudioSwitch;
        this.bjyBaseSettingBackgroundAudioText = bjyBaseSettingBackgroundAudioText;
        this.bjyBaseSettingMicOpenSwitch = bjyBaseSettingMicOpenSwitch;
        this.bjyBaseSettingMicOpenText = bjyBaseSettingMicOpenText;
        this.bjyBaseSettingMicSettingContainer = bjyBaseSettingMicSettingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseLayoutSettingMicBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseLayoutSettingMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params; with false
        // the result is the layout's own root, which bind needs, and any attach is done by
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.bjy_base_layout_setting_mic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseLayoutSettingMicBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            // Each lookup first stores its id, so a break leaves the failing one in id; e.g. with
            // only the mic-open text absent, the three earlier lookups pass and the message names
            // that text view.
            id = R.id.bjy_base_setting_background_audio_switch;
            SettingSwitch bjyBaseSettingBackgroundAudioSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBackgroundAudioSwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_background_audio_text;
            TextView bjyBaseSettingBackgroundAudioText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBackgroundAudioText == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_mic_open_switch;
            SettingSwitch bjyBaseSettingMicOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingMicOpenSwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_mic_open_text;
            TextView bjyBaseSettingMicOpenText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingMicOpenText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after the
            // child lookups have all passed.
            ConstraintLayout bjyBaseSettingMicSettingContainer = (ConstraintLayout) rootView;

            return new BjyBaseLayoutSettingMicBinding((ConstraintLayout) rootView,
                    bjyBaseSettingBackgroundAudioSwitch, bjyBaseSettingBackgroundAudioText,
                    bjyBaseSettingMicOpenSwitch, bjyBaseSettingMicOpenText,
                    bjyBaseSettingMicSettingContainer);
        }
        // The numeric id from the last attempted lookup is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
