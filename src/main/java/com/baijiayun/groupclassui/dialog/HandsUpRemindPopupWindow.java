/*
 * Builds a wrap-content popup whose only content is one padded, rounded TextView coloured from the
 * theme, with outside touches enabled. setRemindText, or the chaining setHandsUpCount, fills it
 * from a string resource with the names and the count. The Builder only constructs it; showing and
 * dismissing are left to the caller.
 */
package com.baijiayun.groupclassui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

/**
 * The tip beside the user-list button while hands are raised: who raised a hand last and how many
 * wait. The menu shows it where it belongs and opens the hands-up list when it is tapped.
 */
public class HandsUpRemindPopupWindow extends PopupWindow {
    private final Context context;
    private final TextView textView;

    /**
     * Private: instances come only from Builder.build().
     */
    private HandsUpRemindPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        textView = new TextView(context);
        // 6dp of padding on every side, converted to pixels for this context.
        int padding = DisplayUtils.dip2px(context, 6);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(12);
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        textView.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        setContentView(textView);
        setOutsideTouchable(true);
    }

    /**
     * Returns the popup so build(), setHandsUpCount and show can be chained.
     */
    public HandsUpRemindPopupWindow setHandsUpCount(int count, String names) {
        setRemindText(count, names);
        return this;
    }

    public void setRemindText(int count, String names) {
        // The names are the first format argument and the count the second; the string resource
        // must use them in that order.
        textView.setText(context.getString(R.string.bjysc_hands_up_remind, names, count));
    }

    public HandsUpRemindPopupWindow getPopupWindow() {
        return this;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HandsUpRemindPopupWindow build() {
            return new HandsUpRemindPopupWindow(context);
        }
    }
}
