package com.baijiayun.livecore.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LPReportUtil {

    /**
     * The app's version name from its package, "" when the package has none.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
