/*
 * Reads and writes single string and boolean values in SharedPreferences files private to the app
 * (MODE_PRIVATE); each call opens its file by name through sp, so nothing is cached here.
 */
package com.nj.baijiayun.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file. The first argument after the context names the
 * file, the second the key.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString2 right after already sees the new value.
        sp(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the file has no value under key.
     */
    public static String getString2(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        sp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }
}
