/*
 * Adapts the shared floating chat message list to full-screen PPT display by supplying its own
 * item background, row layouts and fixed policy values. The base adapter drives creation and
 * display and calls these overrides as hooks. The two holder subclasses look up their views by id
 * in the inflated rows and hand them to the base holders through setters in their constructors, so
 * the base code can fill them without knowing these layouts.
 */
package com.baijiayun.live.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.baijiayun.live.ui.R;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;

import java.util.Objects;

public class FloatingChatFullScreenAdapter extends FloatChatMessageCommonAdapter {

    public FloatingChatFullScreenAdapter(@NonNull Context context, @NonNull LiveRoom liveRoom) {
        super(context, liveRoom);
    }

    @Override
    public Drawable setItemBackground() {
        // requireNonNull turns a missing drawable into an immediate NullPointerException rather
        // than returning a null background.
        return Objects.requireNonNull(ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.bjy_bg_item_ppt_floating_recycler, null));
    }

    @NonNull
    @Override
    public FloatingChatFullScreenAdapter.ImageViewHolder createImageViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only to resolve the row's layout params.
        return new FloatingChatFullScreenAdapter.ImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bjy_item_iv_ppt_floating_recycler, viewGroup, false));
    }

    @NonNull
    @Override
    public FloatingChatFullScreenAdapter.TextViewHolder createTextViewHolder(@NonNull ViewGroup viewGroup) {
        return new FloatingChatFullScreenAdapter.TextViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bjy_item_tv_ppt_floating_recycler, viewGroup, false));
    }

    @Override
    public boolean filterWhenMsgAdd(@NonNull IMessageModel message) {
        // Returns true for every message, with no check on its content.
        return true;
    }

    @Override
    public int maxChatCount() {
        // Fixed values read by the base adapter; they are constants and do not depend on the room
        // or the message.
        return 3;
    }

    @Override
    public int setDisplayTime() {
        return 5000;
    }

    @Override
    public boolean shouldNameAppendToTextContent() {
        // Names are shown in the separate user-name view that both holders register, not merged
        // into the content text.
        return false;
    }

    static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids must exist in the inflated row layout; findViewById returns null otherwise
            // and the base holder receives a null view.
            setContentTextView((TextView) itemView.findViewById(R.id.float_chat_content_tv));
            setUserNameTextView((TextView) itemView.findViewById(R.id.float_chat_user_tv));
        }
    }

    static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image row registers the same user-name id as the text row, so both layouts must
            // contain float_chat_user_tv.
            setContentImageView((ImageView) itemView.findViewById(R.id.float_img_msg_iv));
            setUserNameTextView((TextView) itemView.findViewById(R.id.float_chat_user_tv));
        }
    }
}
