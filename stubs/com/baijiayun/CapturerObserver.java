package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's CapturerObserver: where a capturer hands its frames.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
