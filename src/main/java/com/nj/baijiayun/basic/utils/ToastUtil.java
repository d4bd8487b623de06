package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. They are always shown from the main thread, so callers on a network thread (as
 * in request error callbacks) can use them too.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        Context appContext = context.getApplicationContext();
        MAIN.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
