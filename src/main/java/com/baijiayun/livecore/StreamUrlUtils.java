/*
 * Builds RTMP and RTP addresses and stream names with string formats, and pulls a stream id back
 * out of a URL.
 */
package com.baijiayun.livecore;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 构建流地址帮助类
 */
@SuppressLint("DefaultLocale")
public class StreamUrlUtils {


    public static final int RTMP_PORT = 1935;
    public static final String RTMP_APP_NAME = "mgclient";

    /**
     * %03d zero-pads length to three digits and a constant 1 is appended, so ("a", "b", 7) gives
     * "a-b0071".
     */
    public static String formatStreamName(String alias, String prefix, int length) {
        return String.format("%s-%s%03d%d", alias, prefix, length, 1L);
    }

    public static String buildRtmpUrlForStream(String ip, String streamId) {
        return String.format("rtmp://%s:%d/%s/%s",
                ip,
                RTMP_PORT,
                RTMP_APP_NAME,
                streamId);
    }

    public static String buildRtmpUrl(String ip, String streamId) {
        return String.format("rtmp://%s:%d/%s/%s", ip, RTMP_PORT, RTMP_APP_NAME, streamId);
    }

    public static String buildRtpUrl(String ip, int port) {
        return String.format("rtp://%s:%d", ip, port);
    }

    /**
     * 从流地址中解析 StreamId
     *
     * @return StreamId
     */
    public static
    @NonNull
    String parseStreamId(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int startIndex = 0;
        try {
            // If both markers occur, "push" wins; if neither occurs, the start stays 0 and the id
            // is read from index 4.
            if (url.contains("pull")) startIndex = url.indexOf("pull");
            if (url.contains("push")) startIndex = url.indexOf("push");
            startIndex += 4;
            // Ends at the first "-" anywhere in the URL, so ".../push42-0071" yields "42"; a
            // missing or earlier hyphen makes substring throw, and "" is returned.
            return url.substring(startIndex, url.indexOf("-"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
