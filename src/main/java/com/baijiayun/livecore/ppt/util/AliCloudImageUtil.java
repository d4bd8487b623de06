package com.baijiayun.livecore.ppt.util;

import android.text.TextUtils;

/**
 * Image URLs asking an image store with the common {@code x-oss-process} parameter for a
 * resized (or rounded) copy; a URL that already asks for processing, or none, is kept as it is.
 */
public class AliCloudImageUtil {

    private static final String PROCESS = "x-oss-process=image";

    /**
     * The image resized in {@code mode} (e.g. "m_mfit") to the width and height in pixels.
     */
    public static String getScaledUrl(String url, String mode, int width, int height) {
        return withProcess(url, "/resize," + mode + ",w_" + width + ",h_" + height);
    }

    /**
     * A square {@code size}-pixel avatar cut to a circle.
     */
    public static String getRoundedAvatarUrl(String url, int size) {
        return withProcess(url, "/resize,m_fill,w_" + size + ",h_" + size + "/circle,r_" + size / 2);
    }

    private static String withProcess(String url, String actions) {
        if (TextUtils.isEmpty(url) || url.contains(PROCESS)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + PROCESS + actions;
    }
}
