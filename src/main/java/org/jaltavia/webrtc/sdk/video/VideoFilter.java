package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/**
 * Processes each captured frame (beauty, an app's own processing) and returns the frame to send on.
 */
public interface VideoFilter {
    VideoFrame process(VideoFrame original);

    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
