/*
 * Plugs group-class settings into the shared floating chat adapter. It inflates the image and text
 * item layouts and binds their views into holders, and it returns fixed values for the count,
 * display time and name-appending settings. It also builds a rounded, stroked item background from
 * theme colours and makes a tap on any floating item emit true on the router's DisplayChat
 * subject. The router passed to the constructor supplies the live room for the base class and is
 * also the target of those click events.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {

    /**
     * Kept after construction so that item click listeners can reach the DisplayChat subject
     * later.
     */
    private final IRouter iRouter;

    public FloatChatMessageAdapter(Context context, IRouter router) {
        super(context, router.getLiveRoom());
        iRouter = router;
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int maxChatCount() {
        // This method only ever returns this constant to the base adapter as its chat count.
        return 3;
    }

    @Override
    public int setDisplayTime() {
        // This constant is the display time given to the base adapter, and it never varies at run
        // time.
        return 5000;
    }

    @Override
    public boolean shouldNameAppendToTextContent() {
        return true;
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false);
        return new TextViewHolder(view);
    }

    static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both the image view and the sender-name view come from the image layout, so that
            // layout must define both IDs or the setters receive null.
            setContentImageView((ImageView) itemView.findViewById(R.id.float_img_msg_iv));
            setUserNameTextView((TextView) itemView.findViewById(R.id.float_chat_user_tv));
        }

    }

    @Override
    public Drawable setItemBackground() {
        // The 6 dp corner radius and the 1 dp stroke width below are both converted to pixels for
        // the current screen density.
        int cornerRadius = DisplayUtils.dip2px(getContext(), 6);

        return new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(getContext(), R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(getContext(), 1))
                .cornerRadius(cornerRadius)
                .build();
    }

    @Override
    public boolean filterWhenMsgAdd(@NonNull IMessageModel message) {
        // This adapter accepts every incoming message, because the method returns true for any
        // model.
        return true;
    }

    static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the content view is bound; no separate name view is set, which matches
            // shouldNameAppendToTextContent returning true.
            setContentTextView((TextView) itemView.findViewById(R.id.float_chat_content_tv));
        }
    }

    @Override
    public void setItemViewClickListener(View itemView) {
        // The subject is looked up on each click rather than cached, and every tap pushes true to
        // it.
        itemView.setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.DisplayChat).onNext(true));
    }
}
