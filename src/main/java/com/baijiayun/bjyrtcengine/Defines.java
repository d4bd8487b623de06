package com.baijiayun.bjyrtcengine;

/**
 * The RTC engine's common definitions.
 */
public final class Defines {

    private Defines() {
    }

    public static final class BJYRtcCommon {

        private BJYRtcCommon() {
        }

        /**
         * The layer of a remote video played: the big (high) or the small (low) stream.
         */
        public enum DualStreamType {
            VIDEO_STREAM_HIGH, VIDEO_STREAM_LOW
        }
    }
}
