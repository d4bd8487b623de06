/*
 * Gives the SDK's version name from its build information constants.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.BuildInfo;

public class LPSdkVersionUtils {

    public static String getSdkVersion() {
        return BuildInfo.VERSION_NAME;
    }
}
