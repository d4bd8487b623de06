package com.nj.baijiayun.logger.log;

import android.util.Log;

/**
 * The logging entry point used across the app. It is the core Logger with one method per level;
 * log(String) comes from the core class.
 */
public class Logger extends com.nj.baijiayun.logger.core.Logger {

    /**
     * Logs msg under the given tag instead of the shared one.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
