package com.baijiayun.utils;

/**
 * Receives every line LogUtil writes, with its level.
 */
public interface LogObserver {
    void onLog(String message, LogUtil.LogUtilLevel level);
}
