package com.baijiayun.groupclassui.util;

/**
 * Media ids as the other ends (web, iOS) name them: a user's main camera is the user id, any
 * other source adds "_" and the source's value; the iOS form always carries the source.
 */
public class FECompatUtil {
    private static final String SOURCE_SEPARATOR = "_";
    private static final int MAIN_CAMERA = 0;

    public static String getMediaId(String userId, int mediaSourceType) {
        return mediaSourceType == MAIN_CAMERA ? userId : userId + SOURCE_SEPARATOR + mediaSourceType;
    }

    public static String getIOSMediaIdFromMediaId(String mediaId) {
        return mediaId.contains(SOURCE_SEPARATOR) ? mediaId : mediaId + SOURCE_SEPARATOR + MAIN_CAMERA;
    }
}
