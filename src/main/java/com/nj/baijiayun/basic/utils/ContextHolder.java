package com.nj.baijiayun.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Gives code without a context of its own the application context. The application is looked up
 * from the running process once, on the first call, so nothing has to register it.
 */
public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("application context is not available", e);
        }
    }
}
