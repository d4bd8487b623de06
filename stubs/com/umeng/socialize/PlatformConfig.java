/*
 * Stand-in for the Umeng share SDK's platform key registry (not served).
 */
package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's platform key registry (not served). It keeps the keys it is
 * given; nothing in this build uses them, since sharing and sign-in are not available.
 */
public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String weixinFileProvider;
    private static String qqAppId;
    private static String qqAppKey;
    private static String qqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
