/*
 * Wraps the sticky chat item layout and holds its six required child views, five text views and
 * one image view, as public fields. inflate builds the tree and hands it to bind. bind looks up
 * each child beneath the root and throws on the first one that is absent, so a returned binding
 * never holds a null view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
    /**
     * The root is kept as a RelativeLayout because bind casts to that type. A layout whose root
     * element is another class fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView fragmentChatCancelSticky;
    @NonNull
    public final TextView fragmentChatStickyContent;
    @NonNull
    public final TextView fragmentChatStickyCount;
    /**
     * AppCompatImageView rather than ImageView, so the view at this ID must be that class or a
     * subclass for the assignment in bind to hold.
     */
    @NonNull
    public final AppCompatImageView fragmentChatStickyImage;
    @NonNull
    public final TextView fragmentChatStickyLogo;
    @NonNull
    public final TextView fragmentChatStickyUser;

    private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView fragmentChatCancelSticky,
            @NonNull TextView fragmentChatStickyContent, @NonNull TextView fragmentChatStickyCount,
            @NonNull AppCompatImageView fragmentChatStickyImage, @NonNull TextView fragmentChatStickyLogo,
            @NonNull TextView fragmentChatStickyUser) {
        this.rootView = rootView;
        this.fragmentChatCancelSticky = fragmentChatCancelSticky;
        this.fragmentChatStickyContent = fragmentChatStickyContent;
        this.fragmentChatStickyCount = fragmentChatStickyCount;
        this.fragmentChatStickyImage = fragmentChatStickyImage;
        this.fragmentChatStickyLogo = fragmentChatStickyLogo;
        this.fragmentChatStickyUser = fragmentChatStickyUser;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed here even when attaching is wanted. Passing true would make inflate
        // return the parent, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checks run in alphabetical ID order. If fragment_chat_sticky_count and
            // fragment_chat_sticky_user were both absent, the exception would name only
            // fragment_chat_sticky_count.
            id = R.id.fragment_chat_cancel_sticky;
            TextView fragmentChatCancelSticky = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatCancelSticky == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_content;
            TextView fragmentChatStickyContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyContent == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_count;
            TextView fragmentChatStickyCount = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyCount == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_image;
            AppCompatImageView fragmentChatStickyImage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyImage == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_logo;
            TextView fragmentChatStickyLogo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyLogo == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_user;
            TextView fragmentChatStickyUser = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyUser == null) {
                break missingId;
            }

            // Reached only when none of the six lookups returned null.
            return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView, fragmentChatCancelSticky,
                    fragmentChatStickyContent, fragmentChatStickyCount, fragmentChatStickyImage, fragmentChatStickyLogo,
                    fragmentChatStickyUser);
        }
        // Built only on the break path. It converts the numeric ID into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
