/*
 * Wraps the dialog layout with a description, a suggestion and two buttons, keeping its four text
 * views as public fields. Inflating builds the tree and delegates to bind. bind checks each view
 * in turn and either returns a complete binding or throws naming the first absent view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyDialogAnimPptOvertimeBinding implements ViewBinding {
    /**
     * Held as a RelativeLayout because bind casts the root to that class. A root of another class
     * throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView animPptErrorDescription;
    @NonNull
    public final TextView animPptErrorNegativeBtn;
    @NonNull
    public final TextView animPptErrorPositiveBtn;
    @NonNull
    public final TextView animPptErrorSuggestion;

    /**
     * Private and reached only from bind after every lookup has succeeded, so all four fields are
     * non-null.
     */
    private BjyDialogAnimPptOvertimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView animPptErrorDescription,
            @NonNull TextView animPptErrorNegativeBtn, @NonNull TextView animPptErrorPositiveBtn,
            @NonNull TextView animPptErrorSuggestion) {
        this.rootView = rootView;
        this.animPptErrorDescription = animPptErrorDescription;
        this.animPptErrorNegativeBtn = animPptErrorNegativeBtn;
        this.animPptErrorPositiveBtn = animPptErrorPositiveBtn;
        this.animPptErrorSuggestion = animPptErrorSuggestion;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. The parent, if any, only shapes layout params, and
        // the optional addView below does the attaching so that bind gets the inflated root.
        View root = inflater.inflate(R.layout.bjy_dialog_anim_ppt_overtime, parent, false);
        // attachToParent set to true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyDialogAnimPptOvertimeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The order is alphabetical by ID name. With both buttons absent,
            // anim_ppt_error_negative_btn is the one reported.
            id = R.id.anim_ppt_error_description;
            TextView animPptErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (animPptErrorDescription == null) {
                break missingId;
            }

            id = R.id.anim_ppt_error_negative_btn;
            TextView animPptErrorNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (animPptErrorNegativeBtn == null) {
                break missingId;
            }

            id = R.id.anim_ppt_error_positive_btn;
            TextView animPptErrorPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (animPptErrorPositiveBtn == null) {
                break missingId;
            }

            id = R.id.anim_ppt_error_suggestion;
            TextView animPptErrorSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (animPptErrorSuggestion == null) {
                break missingId;
            }

            return new BjyDialogAnimPptOvertimeBinding((RelativeLayout) rootView, animPptErrorDescription,
                    animPptErrorNegativeBtn, animPptErrorPositiveBtn, animPptErrorSuggestion);
        }
        // Runs only after a break, with id still naming the failed lookup. getResourceName gives
        // the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
