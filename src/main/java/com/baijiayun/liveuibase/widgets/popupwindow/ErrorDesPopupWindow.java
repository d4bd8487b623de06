/*
 * Inflates one fixed layout in the constructor, gives it the theme's popup background and keeps
 * its message view. updateErrorMsg then changes that text, and show drops the popup below an
 * anchor.
 */
package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * Why an upload or its translation failed, shown under the row's "reason" text.
 */
public class ErrorDesPopupWindow extends PopupWindow {

    private final TextView tvErrorMsg;

    public ErrorDesPopupWindow(Context context) {
        // The final true makes the popup focusable, so it takes key input while shown.
        super(LayoutInflater.from(context).inflate(R.layout.uibase_file_translate_error_des_pop_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().setBackground(ThemeDataUtil.getPopWindowBg(context));
        tvErrorMsg = getContentView().findViewById(R.id.base_file_translate_error_msg);
        setOutsideTouchable(true);
    }

    public void updateErrorMsg(String errorMsg) {
        // May be called before or while showing; the content wraps its text.
        tvErrorMsg.setText(errorMsg);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
