/*
 * Stand-in for the Umeng common SDK's configuration entry point. The served Umeng common library
 * cannot run on a desktop JVM (its classes fail bytecode verification), and analytics are an
 * outside service: init only records the settings, nothing is sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
