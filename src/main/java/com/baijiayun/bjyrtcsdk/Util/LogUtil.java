/*
 * Passes each message and its tag unchanged to the same-level method of the engine's LogUtil, so
 * the stack's classes all log through one place.
 */
package com.baijiayun.bjyrtcsdk.Util;

/**
 * The peer-connection stack's log, written through the engine's LogUtil.
 */
public class LogUtil {
    /**
     * Verbose level; Peer logs its state transitions here.
     */
    public static void v(String tag, String message) {
        com.baijiayun.utils.LogUtil.v(tag, message);
    }

    public static void d(String tag, String message) {
        com.baijiayun.utils.LogUtil.d(tag, message);
    }

    public static void i(String tag, String message) {
        com.baijiayun.utils.LogUtil.i(tag, message);
    }

    public static void w(String tag, String message) {
        com.baijiayun.utils.LogUtil.w(tag, message);
    }

    public static void e(String tag, String message) {
        com.baijiayun.utils.LogUtil.e(tag, message);
    }
}
