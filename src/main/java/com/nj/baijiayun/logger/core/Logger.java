package com.nj.baijiayun.logger.core;

import android.util.Log;

/**
 * Writes the app's log lines to logcat under one tag.
 */
public class Logger {
    protected static final String TAG = "Logger";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
