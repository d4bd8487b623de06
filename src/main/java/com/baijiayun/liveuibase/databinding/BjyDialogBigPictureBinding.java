/*
 * Wraps the large-picture dialog layout and keeps its image view and two text views as public
 * fields. The image is a PhotoView from the livecore package. inflate builds the tree and calls
 * bind. bind checks each child and either returns a complete binding or throws naming the first
 * absent view.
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

import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.liveuibase.R;

public final class BjyDialogBigPictureBinding implements ViewBinding {
    /**
     * Kept as a RelativeLayout because bind casts the root to that class. Any other root class
     * throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView lpDialogBigPictureCancelSticky;
    /**
     * Typed as PhotoView, so the view at this ID must be that class or a subclass for the
     * assignment in bind.
     */
    @NonNull
    public final PhotoView lpDialogBigPictureImg;
    @NonNull
    public final TextView lpDialogBigPictureLoadingLabel;

    /**
     * Private and invoked only by bind after all three lookups succeed, so no field is null.
     */
    private BjyDialogBigPictureBinding(@NonNull RelativeLayout rootView, @NonNull TextView lpDialogBigPictureCancelSticky,
            @NonNull PhotoView lpDialogBigPictureImg, @NonNull TextView lpDialogBigPictureLoadingLabel) {
        this.rootView = rootView;
        this.lpDialogBigPictureCancelSticky = lpDialogBigPictureCancelSticky;
        this.lpDialogBigPictureImg = lpDialogBigPictureImg;
        this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and lets the optional addView below do the attaching, so bind always
        // receives the layout's own root. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.bjy_dialog_big_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyDialogBigPictureBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checks go in alphabetical order of ID name. If the image and the loading label were
            // both absent, lp_dialog_big_picture_img would be the one reported.
            id = R.id.lp_dialog_big_picture_cancel_sticky;
            TextView lpDialogBigPictureCancelSticky = ViewBindings.findChildViewById(rootView, id);
            if (lpDialogBigPictureCancelSticky == null) {
                break missingId;
            }

            id = R.id.lp_dialog_big_picture_img;
            PhotoView lpDialogBigPictureImg = ViewBindings.findChildViewById(rootView, id);
            if (lpDialogBigPictureImg == null) {
                break missingId;
            }

            id = R.id.lp_dialog_big_picture_loading_label;
            TextView lpDialogBigPictureLoadingLabel = ViewBindings.findChildViewById(rootView, id);
            if (lpDialogBigPictureLoadingLabel == null) {
                break missingId;
            }

            return new BjyDialogBigPictureBinding((RelativeLayout) rootView, lpDialogBigPictureCancelSticky,
                    lpDialogBigPictureImg, lpDialogBigPictureLoadingLabel);
        }
        // Turns the integer id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
