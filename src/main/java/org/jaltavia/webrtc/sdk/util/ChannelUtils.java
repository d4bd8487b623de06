package org.jaltavia.webrtc.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the app declares in its manifest meta-data ("CHANNEL"), "" when none.
 */
public class ChannelUtils {
    public static String getChannelName(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
        return channel == null ? "" : channel.toString();
    }
}
