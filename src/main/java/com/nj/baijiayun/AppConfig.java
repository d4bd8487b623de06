/*
 * Build-time constants for the release build of the inner flavor; DEBUG, which BjyApp.isDebug
 * reads, is false here.
 */
package com.nj.baijiayun;

public final class AppConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.baijiayun.kexin";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "innerFlavors";
    public final static int VERSION_CODE = 27;
    public final static String VERSION_NAME = "1.4.7";
    public final static String FLAVOR_NAME = "innerFlavors";
    public final static boolean ENABLE_DEBUG_LOG = false;
}
