/*
 * A dialog shown as a full-width sheet at the bottom of the screen, with five share targets in one
 * row, a cancel line and a tip line. The constructor inflates the layout and builds one
 * tap-handling label per ShareItem. Each label's tap closes the dialog and then reports the
 * target's position and item to the listener. The setters return the dialog so calls can be
 * chained.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.config.ShareTypeConfig;

/**
 * A sheet at the bottom of the screen listing where to share, with an optional tip above the
 * targets. Picking a target closes the sheet and reports the target to the listener.
 */
public class CommonShareDialog extends Dialog {
    private final TextView tipView;
    private OnItemClickListener onItemClickListener;

    public CommonShareDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_share);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show. Gravity and
            // layout then pin the sheet to the bottom at full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tipView = findViewById(R.id.common_tv_share_tip);
        findViewById(R.id.common_tv_share_cancel).setOnClickListener(v -> dismiss());
        LinearLayout itemsLayout = findViewById(R.id.common_ll_share_items);
        // The array order is the left-to-right order on screen and gives the position passed to
        // the listener.
        ShareItem[] items = {
                new ShareItem(ShareTypeConfig.WX, "微信"),
                new ShareItem(ShareTypeConfig.WXP, "朋友圈"),
                new ShareItem(ShareTypeConfig.QQ, "QQ"),
                new ShareItem(ShareTypeConfig.QQZONE, "QQ空间"),
                new ShareItem(ShareTypeConfig.IMG, "分享图片")
        };
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final ShareItem item = items[i];
            TextView itemView = new TextView(activity);
            itemView.setText(item.getName());
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextColor(Color.parseColor("#333333"));
            itemView.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another screen does not leave the sheet behind it.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, item);
                }
            });
            // Zero width with weight 1 splits the row evenly; each of the five targets gets a
            // fifth.
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * An empty tip hides the tip line.
     */
    public CommonShareDialog setShareTip(String shareTip) {
        tipView.setText(shareTip);
        // TextUtils.isEmpty treats null and "" alike, so both hide the tip line.
        tipView.setVisibility(TextUtils.isEmpty(shareTip) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The listener is read at tap time, so it may be set after the dialog is built or shown.
     */
    public CommonShareDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, ShareItem item);
    }

    /**
     * One share target.
     */
    public static class ShareItem {
        /**
         * The type is what the listener acts on; the name is only the label text.
         */
        private final ShareTypeConfig type;
        private final String name;

        public ShareItem(ShareTypeConfig type, String name) {
            this.type = type;
            this.name = name;
        }

        public ShareTypeConfig getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
