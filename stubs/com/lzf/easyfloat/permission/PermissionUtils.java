/*
 * Stand-in for the EasyFloat floating-window library's permission helper (not served).
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the EasyFloat floating-window library's permission helper (not served).
 */
public class PermissionUtils {

    /** Whether the app may draw overlay (system float) windows. */
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
