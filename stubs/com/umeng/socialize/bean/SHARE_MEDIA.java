/*
 * Stand-in for the Umeng share SDK's platform list (not served).
 */
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (not served): the platforms the app shares to
 * or signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
