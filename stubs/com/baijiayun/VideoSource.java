package com.baijiayun;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WebRTC fork's VideoSource (with the fork's encoder mirror, orientation and mute image): the
 * capturer hands it frames, it runs them through its processor if one is set, drops frames above the adapted rate
 * and feeds the rest to its sinks (its tracks, and the stream that uses it). While a mute image is set, the sinks
 * get frames of the image's size in place of the camera's. It is found again by its handle.
 */
public class VideoSource {
    public enum EncMirrorMode {
        NO_MIRROR,
        HORIZON_MIRROR,
        VERTICAL_MIRROR,
        HORIZON_VERTICAL_MIRROR
    }

    private final long nativeSource;
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private VideoProcessor videoProcessor;
    private EncMirrorMode encMirrorMode = EncMirrorMode.NO_MIRROR;
    private int orientationMode;
    private Bitmap muteImage;
    private int muteImageFps;
    private int adaptedFps;
    private long lastFrameNs;
    private boolean disposed;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            VideoProcessor processor = videoProcessor;
            if (processor != null) {
                processor.onCapturerStarted(success);
            }
        }

        @Override
        public void onCapturerStopped() {
            VideoProcessor processor = videoProcessor;
            if (processor != null) {
                processor.onCapturerStopped();
            }
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            VideoProcessor processor = videoProcessor;
            if (processor != null) {
                processor.onFrameCaptured(frame);
            } else {
                deliver(frame);
            }
        }
    };

    public VideoSource(long nativeSource) {
        this.nativeSource = nativeSource;
        NativeHandles.bind(nativeSource, this);
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    private void deliver(VideoFrame frame) {
        if (disposed) {
            return;
        }
        Bitmap image = muteImage;
        if (image != null) {
            frame = new VideoFrame(JavaI420Buffer.allocate(image.getWidth(), image.getHeight()), 0, frame.getTimestampNs());
        }
        if (adaptedFps > 0) {
            long now = frame.getTimestampNs();
            if (lastFrameNs != 0 && now - lastFrameNs < 1_000_000_000L / adaptedFps * 9 / 10) {
                return;
            }
            lastFrameNs = now;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void setVideoProcessor(VideoProcessor processor) {
        this.videoProcessor = processor;
        if (processor != null) {
            processor.setSink(this::deliver);
        }
    }

    public void adaptOutputFormat(int width, int height, int fps) {
        this.adaptedFps = fps;
    }

    public void setEncMirrorMode(EncMirrorMode mode) {
        this.encMirrorMode = mode;
    }

    public EncMirrorMode getEncMirrorMode() {
        return encMirrorMode;
    }

    public void setOrientationMode(int mode) {
        this.orientationMode = mode;
    }

    public int getOrientationMode() {
        return orientationMode;
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        this.muteImage = image;
        this.muteImageFps = fps;
    }

    public Bitmap getVideoMuteImage() {
        return muteImage;
    }

    public int getVideoMuteImageFps() {
        return muteImageFps;
    }

    public long getNativeVideoTrackSource() {
        return nativeSource;
    }

    public void dispose() {
        disposed = true;
        sinks.clear();
        NativeHandles.release(nativeSource);
    }
}
