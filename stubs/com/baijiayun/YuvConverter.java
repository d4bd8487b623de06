package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's YuvConverter: frames here are already I420.
 */
public class YuvConverter {
    public VideoFrame.I420Buffer convert(VideoFrame.Buffer buffer) {
        return buffer.toI420();
    }

    public void release() {
    }
}
