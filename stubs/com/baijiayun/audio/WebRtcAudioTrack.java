package com.baijiayun.audio;

/**
 * Stand-in for the WebRTC fork's WebRtcAudioTrack: the audio usage playout is made with.
 */
public class WebRtcAudioTrack {
    private static volatile int usageAttribute = android.media.AudioAttributes.USAGE_VOICE_COMMUNICATION;

    public static void setAudioTrackUsageAttribute(int usage) {
        usageAttribute = usage;
    }

    public static int getAudioTrackUsageAttribute() {
        return usageAttribute;
    }
}
