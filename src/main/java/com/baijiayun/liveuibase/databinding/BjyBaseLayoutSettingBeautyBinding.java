/*
 * Wraps the beauty settings layout in typed view references. inflate loads the layout resource and
 * hands its root to bind. bind finds each required child by id, then passes them to the private
 * constructor, which stores them in final fields. The layout is expected to hold two icon, seek
 * bar and label groups, plus one switch and one extra text label, and every one of them is
 * required. A missing child makes bind throw before any binding object exists, so a caller either
 * gets every field filled or no binding at all.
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
import com.baijiayun.liveuibase.widgets.common.IndicatorSeekBar;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final, so
 * the set of views a binding holds never changes after creation.
 */
public final class BjyBaseLayoutSettingBeautyBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the incoming view to ConstraintLayout, so a root of
     * any other type fails with ClassCastException instead of producing a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView: bind assigns the cast root to both, so this is not a
     * separate child and edits through either reference change one view.
     */
    @NonNull
    public final ConstraintLayout bjyBaseSettingBeautyContainer;

    @NonNull
    public final AppCompatImageView bjyBaseSettingBeautyIcon;

    @NonNull
    public final IndicatorSeekBar bjyBaseSettingBeautySeekbar;

    @NonNull
    public final SettingSwitch bjyBaseSettingBeautySwitch;

    @NonNull
    public final TextView bjyBaseSettingBeautyText;

    @NonNull
    public final TextView bjyBaseSettingBeautyTv;

    @NonNull
    public final AppCompatImageView bjyBaseSettingWhitenessIcon;

    @NonNull
    public final IndicatorSeekBar bjyBaseSettingWhitenessSeekbar;

    @NonNull
    public final TextView bjyBaseSettingWhitenessTv;

    /**
     * Called only from bind after every lookup has returned non-null, which is what backs the
     * NonNull marks on each parameter.
     */
    private BjyBaseLayoutSettingBeautyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bjyBaseSettingBeautyContainer, @NonNull AppCompatImageView bjyBaseSettingBeautyIcon, @NonNull IndicatorSeekBar bjyBaseSettingBeautySeekbar, @NonNull SettingSwitch bjyBaseSettingBeautySwitch, @NonNull TextView bjyBaseSettingBeautyText, @NonNull TextView bjyBaseSettingBeautyTv, @NonNull AppCompatImageView bjyBaseSettingWhitenessIcon, @NonNull IndicatorSeekBar bjyBaseSettingWhitenessSeekbar, @NonNull TextView bjyBaseSettingWhitenessTv) {
        this.rootView = rootView;
        this.bjyBaseSettingBeautyContainer = bjyBaseSettingBeautyContainer;
        this.bjyBaseSettingBeautyIcon = bjyBaseSettingBeautyIcon;
        this.bjyBaseSettingBeautySeekbar = bjyBaseSettingBeautySeekbar;
        this.bjyBaseSettingBeautySwitch = bjyBaseSettingBeautySwitch;
        this.bjyBaseSettingBeautyText = bjyBaseSettingBeautyText;
        this.bjyBaseSettingBeautyTv = bjyBaseSettingBeautyTv;
        this.bjyBaseSettingWhitenessIcon = bjyBaseSettingWhitenessIcon;
        this.bjyBaseSettingWhitenessSeekbar = bjyBaseSettingWhitenessSeekbar;
        this.bjyBaseSettingWhitenessTv = bjyBaseSettingWhitenessTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container-specific layout params and is left
     * unattached.
     */
    @NonNull
    public static BjyBaseLayoutSettingBeautyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseLayoutSettingBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent but passing false lets the inflater build layout params suited to the
        // parent without attaching; with true it would return the parent instead of the layout
        // root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.bjy_base_layout_setting_beauty, parent, false);
        // A caller passing true must also pass a non-null parent, since the attach goes through
        // parent.addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseLayoutSettingBeautyBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the id of the first missing one is reported.
        int id;
        missingId: {
            // The cast runs before any child lookup, so in this layout a root of the wrong type
            // fails with ClassCastException even when children are also missing.
            ConstraintLayout bjyBaseSettingBeautyContainer = (ConstraintLayout) rootView;

            // Lookups run in a fixed order and id always holds the latest attempt, so a break
            // leaves the failing id behind; e.g. if both the switch and the whiteness text are
            // absent, the switch is tried first and its id is reported.
            id = R.id.bjy_base_setting_beauty_icon;
            AppCompatImageView bjyBaseSettingBeautyIcon = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBeautyIcon == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_beauty_seekbar;
            IndicatorSeekBar bjyBaseSettingBeautySeekbar = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBeautySeekbar == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_beauty_switch;
            SettingSwitch bjyBaseSettingBeautySwitch = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBeautySwitch == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_beauty_text;
            TextView bjyBaseSettingBeautyText = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBeautyText == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_beauty_tv;
            TextView bjyBaseSettingBeautyTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingBeautyTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_whiteness_icon;
            AppCompatImageView bjyBaseSettingWhitenessIcon = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingWhitenessIcon == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_whiteness_seekbar;
            IndicatorSeekBar bjyBaseSettingWhitenessSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingWhitenessSeekbar == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_whiteness_tv;
            TextView bjyBaseSettingWhitenessTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingWhitenessTv == null) {
                break missingId;
            }

            return new BjyBaseLayoutSettingBeautyBinding((ConstraintLayout) rootView,
                    bjyBaseSettingBeautyContainer, bjyBaseSettingBeautyIcon,
                    bjyBaseSettingBeautySeekbar, bjyBaseSettingBeautySwitch, bjyBaseSettingBeautyText,
                    bjyBaseSettingBeautyTv, bjyBaseSettingWhitenessIcon, bjyBaseSettingWhitenessSeekbar,
                    bjyBaseSettingWhitenessTv);
        }
        // Reached only by a break; getResourceName turns the numeric id into its package:type/name
        // form so the message names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
