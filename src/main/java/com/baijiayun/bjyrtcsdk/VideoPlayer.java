package com.baijiayun.bjyrtcsdk;

import android.graphics.Bitmap;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;

import java.nio.ByteBuffer;

/**
 * Plays a stream's video into a sink (a renderer view) and keeps the last frame for screenshots.
 */
public class VideoPlayer implements VideoSink {
    private final VideoSink target;
    private volatile VideoFrame lastFrame;
    private volatile boolean disposed;

    public VideoPlayer(VideoSink target) {
        this.target = target;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (disposed) {
            return;
        }
        // The sender releases the frame after this call: the kept one is retained until the next one replaces it.
        frame.retain();
        if (lastFrame != null) {
            lastFrame.release();
        }
        lastFrame = frame;
        target.onFrame(frame);
    }

    /**
     * The last frame as a grey picture (its luma), or null before any frame.
     */
    public synchronized void saveScreenshot(AbstractStream.CaptureCallback callback) {
        VideoFrame frame = lastFrame;
        if (frame == null) {
            callback.onCapture(null);
            return;
        }
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        ByteBuffer luma = buffer.getDataY();
        int width = buffer.getWidth();
        int strideY = buffer.getStrideY();
        int[] pixels = new int[width * buffer.getHeight()];
        for (int i = 0; i < pixels.length && (i / width) * strideY + i % width < luma.remaining(); i++) {
            int y = luma.get((i / width) * strideY + i % width) & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        callback.onCapture(Bitmap.createBitmap(pixels, width, buffer.getHeight(), Bitmap.Config.ARGB_8888));
        buffer.release();
    }

    public synchronized void dispose() {
        disposed = true;
        if (lastFrame != null) {
            lastFrame.release();
        }
        lastFrame = null;
    }
}
