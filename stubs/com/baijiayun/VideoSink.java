package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VideoSink: takes frames; the fork adds whether the sink is a local preview.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);

    default boolean isPreview() {
        return false;
    }
}
