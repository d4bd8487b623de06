/*
 * Wraps the save-picture dialog layout, whose ScrollView root holds two required text views, a
 * save action and a cancel action. inflate builds the tree and hands it to bind, which checks both
 * views and throws naming the first one absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyDialogChatSavePicBinding implements ViewBinding {
    /**
     * Held as a ScrollView because bind casts the root to that class. A root of another class
     * throws ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView dialogSavePic;
    @NonNull
    public final TextView dialogSavePicCancel;

    /**
     * Reached only from bind once both lookups succeed, so neither field is null.
     */
    private BjyDialogChatSavePicBinding(@NonNull ScrollView rootView, @NonNull TextView dialogSavePic,
            @NonNull TextView dialogSavePicCancel) {
        this.rootView = rootView;
        this.dialogSavePic = dialogSavePic;
        this.dialogSavePicCancel = dialogSavePicCancel;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView below so that bind gets the inflated root rather than the
        // parent. A true attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.bjy_dialog_chat_save_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyDialogChatSavePicBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // dialog_save_pic is checked before dialog_save_pic_cancel, so if both are absent only
            // the first is named.
            id = R.id.dialog_save_pic;
            TextView dialogSavePic = ViewBindings.findChildViewById(rootView, id);
            if (dialogSavePic == null) {
                break missingId;
            }

            id = R.id.dialog_save_pic_cancel;
            TextView dialogSavePicCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogSavePicCancel == null) {
                break missingId;
            }

            return new BjyDialogChatSavePicBinding((ScrollView) rootView, dialogSavePic, dialogSavePicCancel);
        }
        // Runs only after a break, with id still naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
