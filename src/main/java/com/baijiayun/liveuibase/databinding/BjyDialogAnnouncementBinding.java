/*
 * Wraps the announcement dialog layout and keeps its seven required child views as public fields.
 * These are an exit image, a frame container, a constraint layout and four text views. inflate
 * produces the view tree and passes it to bind. bind checks every child and either returns a full
 * binding or throws with the resource name of the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyDialogAnnouncementBinding implements ViewBinding {
    /**
     * Declared LinearLayout because bind casts the root to that class. A layout whose root is a
     * different class throws ClassCastException at that cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView announcementExit;
    @NonNull
    public final FrameLayout flAnnouncement;
    @NonNull
    public final TextView tvAnnouncementEditButton;
    @NonNull
    public final TextView tvAnnouncementEditCancel;
    /**
     * Typed as ConstraintLayout, so the view with this ID must be a ConstraintLayout or a
     * subclass. The lookup assigns it to that type directly.
     */
    @NonNull
    public final ConstraintLayout tvAnnouncementEditLayout;
    @NonNull
    public final TextView tvAnnouncementEditSend;
    @NonNull
    public final TextView tvAnnouncementTitle;

    /**
     * Only bind constructs instances, and only once every lookup has returned a view, so none of
     * the seven fields can be null.
     */
    private BjyDialogAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView announcementExit,
            @NonNull FrameLayout flAnnouncement, @NonNull TextView tvAnnouncementEditButton, @NonNull TextView tvAnnouncementEditCancel,
            @NonNull ConstraintLayout tvAnnouncementEditLayout, @NonNull TextView tvAnnouncementEditSend,
            @NonNull TextView tvAnnouncementTitle) {
        this.rootView = rootView;
        this.announcementExit = announcementExit;
        this.flAnnouncement = flAnnouncement;
        this.tvAnnouncementEditButton = tvAnnouncementEditButton;
        this.tvAnnouncementEditCancel = tvAnnouncementEditCancel;
        this.tvAnnouncementEditLayout = tvAnnouncementEditLayout;
        this.tvAnnouncementEditSend = tvAnnouncementEditSend;
        this.tvAnnouncementTitle = tvAnnouncementTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached. Attaching through the inflater would return the parent,
        // whereas bind needs the layout's own root.
        View root = inflater.inflate(R.layout.bjy_dialog_announcement, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyDialogAnnouncementBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // IDs are checked in alphabetical order of name. If tv_announcement_edit_layout and
            // tv_announcement_title were both absent, only tv_announcement_edit_layout would be
            // named.
            id = R.id.announcement_exit;
            AppCompatImageView announcementExit = ViewBindings.findChildViewById(rootView, id);
            if (announcementExit == null) {
                break missingId;
            }

            id = R.id.fl_announcement;
            FrameLayout flAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (flAnnouncement == null) {
                break missingId;
            }

            id = R.id.tv_announcement_edit_button;
            TextView tvAnnouncementEditButton = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementEditButton == null) {
                break missingId;
            }

            id = R.id.tv_announcement_edit_cancel;
            TextView tvAnnouncementEditCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementEditCancel == null) {
                break missingId;
            }

            id = R.id.tv_announcement_edit_layout;
            ConstraintLayout tvAnnouncementEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementEditLayout == null) {
                break missingId;
            }

            id = R.id.tv_announcement_edit_send;
            TextView tvAnnouncementEditSend = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementEditSend == null) {
                break missingId;
            }

            id = R.id.tv_announcement_title;
            TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view.
            return new BjyDialogAnnouncementBinding((LinearLayout) rootView, announcementExit, flAnnouncement,
                    tvAnnouncementEditButton, tvAnnouncementEditCancel, tvAnnouncementEditLayout, tvAnnouncementEditSend,
                    tvAnnouncementTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
