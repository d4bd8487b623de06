package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VideoProcessor: sits between a capturer and its VideoSource, and hands each
 * (processed) frame on to the sink the source gives it.
 */
public interface VideoProcessor extends CapturerObserver {
    void setSink(VideoSink sink);
}
