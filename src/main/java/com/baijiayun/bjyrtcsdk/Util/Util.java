package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the peer-connection stack: permissions, the current thread, and putting a codec first in an SDP.
 */
public class Util {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
    }

    /**
     * The SDP with the payload types of the codec moved to the front of its m= line (audio or video); the SDP as it
     * was when it has no such line or codec.
     */
    public static String preferCodec(String sdp, String codec, boolean isAudio, String caller) {
        String[] lines = sdp.split("\r\n");
        String media = isAudio ? "m=audio " : "m=video ";
        int mediaLine = -1;
        List<String> payloads = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(media)) {
                mediaLine = i;
            } else if (lines[i].startsWith("a=rtpmap:") && lines[i].toUpperCase().contains(" " + codec.toUpperCase() + "/")) {
                payloads.add(lines[i].substring("a=rtpmap:".length(), lines[i].indexOf(' ')));
            }
        }
        if (mediaLine < 0 || payloads.isEmpty()) {
            return sdp;
        }
        String[] parts = lines[mediaLine].split(" ");
        List<String> reordered = new ArrayList<>();
        for (int i = 0; i < 3 && i < parts.length; i++) {
            reordered.add(parts[i]);
        }
        reordered.addAll(payloads);
        for (int i = 3; i < parts.length; i++) {
            if (!payloads.contains(parts[i])) {
                reordered.add(parts[i]);
            }
        }
        lines[mediaLine] = String.join(" ", reordered);
        return String.join("\r\n", lines) + "\r\n";
    }
}
