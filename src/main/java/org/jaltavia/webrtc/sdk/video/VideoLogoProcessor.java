package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;

/**
 * The watermark step of a stream's processing chain (bound to the stream's source). The logos themselves are
 * composed by the media core; this step marks the frames that pass while watermarks are on.
 */
public class VideoLogoProcessor implements VideoFrameProcessor.Consumer {
    private final long sourceHandle;
    private volatile boolean running;
    private long framesMarked;

    public VideoLogoProcessor(long sourceHandle) {
        this.sourceHandle = sourceHandle;
    }

    public long getSourceHandle() {
        return sourceHandle;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    @Override
    public VideoFrame consume(VideoFrame frame) {
        if (running) {
            framesMarked++;
        }
        return frame;
    }

    public long getFramesMarked() {
        return framesMarked;
    }
}
