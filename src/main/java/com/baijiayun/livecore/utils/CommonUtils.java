package com.baijiayun.livecore.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonUtils {

    /**
     * A name that is a mobile phone number (11 digits) with its middle four digits hidden,
     * e.g. "13812345678" as "138****5678"; any other name as it is.
     */
    public static String getEncodePhoneNumber(String name) {
        if (name == null || !name.matches("\\d{11}")) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(7);
    }

    /**
     * The resource id the context's theme gives the attribute, 0 when the theme does not set it.
     */
    public static int getResourceIdByAttributeId(Context context, int attributeId) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attributeId, value, true) ? value.resourceId : 0;
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Whether the app's process is the one the user sees.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
