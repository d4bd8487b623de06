package com.nj.baijiayun.basic.utils;

import android.content.Context;

public class AppUtils {

    /**
     * The application context, the same one ContextHolder gives.
     */
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
