package com.nj.baijiayun.module_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server's timestamps, which count seconds.
 */
public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * e.g. 1600000000 gives "2020-09-13 20:26" (in the device's time zone).
     */
    public static String formatDate(long timeSeconds) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }

    /**
     * Start and end joined by " ~ ".
     */
    public static String formatDateRange(long startSeconds, long endSeconds) {
        return formatDate(startSeconds) + " ~ " + formatDate(endSeconds);
    }
}
