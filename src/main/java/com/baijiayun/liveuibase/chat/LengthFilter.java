package com.baijiayun.liveuibase.chat;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.baijiayun.livecore.utils.ToastCompat;

/**
 * Keeps a text at most maxLength characters: what goes over is cut, and the tip (when set) is
 * shown as a toast.
 */
public class LengthFilter extends InputFilter.LengthFilter {
    private final Context context;
    private String tip;

    public LengthFilter(Context context, int maxLength) {
        super(maxLength);
        this.context = context;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && tip != null) {
            ToastCompat.showToast(context, tip, android.widget.Toast.LENGTH_SHORT);
        }
        return result;
    }
}
