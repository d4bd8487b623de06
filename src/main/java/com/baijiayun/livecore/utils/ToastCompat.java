package com.baijiayun.livecore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
