/*
 * Shared constants: a log folder name, 30-day log retention, a dual-teacher mode string and an SDK
 * version string.
 */
package com.baijiayun.livecore;

public class LiveConstants {
    public static final String LOG_DIR_NAME = "live-log";
    public static final int LOG_RETENTION_DAYS = 30;

    public static final String DUAL_TEACHER_MODE = "dual-teacher"; // 双师模式
    public static final String SDK_VERSION = "0.6.0";
}
