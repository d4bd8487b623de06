package com.nj.baijiayun.downloader.utils;

import java.util.Locale;

public class FileSizeFormatter {

    /**
     * Bytes in the largest unit that keeps the number at 1 or more, one decimal: 1536 gives
     * "1.5KB", 500 gives "500B".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
