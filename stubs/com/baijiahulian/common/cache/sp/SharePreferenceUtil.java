/*
 * Stand-in for a common SharedPreferences helper (not served).
 */
package com.baijiahulian.common.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for a common SharedPreferences helper (not served): string values in one preferences
 * file of the app.
 */
public class SharePreferenceUtil {
    private static final String FILE_NAME = "share_preference_util";
    private final SharedPreferences preferences;

    public SharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
