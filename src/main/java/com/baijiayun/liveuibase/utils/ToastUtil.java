/*
 * Builder-style: setText stores the text and returns this, and create inflates the layout, fills
 * it with the text stored at that moment and wraps it in a new short toast. Each create call gives
 * a separate Toast.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiayun.liveuibase.R;

/**
 * The room UI's toast: the text set in uibase_common_toast_layout, shown briefly.
 * {@code new ToastUtil(context).setText(text).create().show()}
 */
public class ToastUtil {

    private final Context context;
    private CharSequence text;

    public ToastUtil(Context context) {
        this.context = context;
    }

    public ToastUtil setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Toast create() {
        // Inflated with no parent, so the root's layout_ attributes are dropped. Text that is
        // still null because setText was never called shows nothing.
        View view = LayoutInflater.from(context).inflate(R.layout.uibase_common_toast_layout, null);
        ((TextView) view.findViewById(R.id.base_common_toast_text)).setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
