package com.baijiayun.livecore.utils;

import android.util.Log;

/**
 * The live SDK's log: Android's log under the given tag, or under "LPLogger" when there is none.
 */
public class LPLogger {

    private static final String TAG = "LPLogger";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
