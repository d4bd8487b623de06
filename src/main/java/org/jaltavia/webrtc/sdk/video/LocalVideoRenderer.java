/*
 * Sits in a processing chain as a consumer. Unless stopped, each frame optionally goes through the
 * luma beauty pass, then through the current filter, is pushed to every added sink and is returned
 * to the chain. Beauty settings arrive through the listener callbacks, which store them in
 * volatile fields read per frame, so changes apply from the next frame. Capturer start and stop
 * are passed on to the filter. After stop, frames pass through unchanged and the sinks are
 * dropped.
 */
package org.jaltavia.webrtc.sdk.video;

import android.os.Handler;

import com.baijiayun.JavaI420Buffer;
import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local renderer in a stream's processing chain. With beauty on it smooths (averages each luma sample with its
 * right neighbour by the smoothing level) and whitens (lifts luma by the whitening level) each frame; then the
 * app's filter, if any, processes it. Its sink is where the processed local frames can also be watched.
 */
public class LocalVideoRenderer implements VideoFrameProcessor.Consumer, VideoSizeListener {
    private final Handler captureHandler;
    /**
     * Copy-on-write, so sinks can be added or removed from other threads while a frame is being
     * delivered.
     */
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    /**
     * Fans each frame out to every sink in the order the sinks were added.
     */
    private final VideoSink sink = frame -> {
        for (VideoSink target : sinks) {
            target.onFrame(frame);
        }
    };
    private volatile VideoFilter videoFilter;
    private volatile boolean beautyEnabled;
    private volatile float smoothing;
    private volatile float whitening;
    private volatile boolean stopped;

    public LocalVideoRenderer(Handler captureHandler) {
        this.captureHandler = captureHandler;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void setVideoFilter(VideoFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    public VideoSink getSink() {
        return sink;
    }

    public void addSink(VideoSink target) {
        sinks.add(target);
    }

    public void removeSink(VideoSink target) {
        sinks.remove(target);
    }

    @Override
    public VideoFrame consume(VideoFrame frame) {
        if (stopped) {
            // After stop the original frame goes back to the chain untouched, with no beauty,
            // filter or sink delivery.
            return frame;
        }
        VideoFrame result = beautyEnabled ? applyBeauty(frame) : frame;
        // Read once into a local, so a filter swapped mid-frame cannot turn null between the check
        // and the call.
        VideoFilter filter = videoFilter;
        if (filter != null) {
            result = filter.process(result);
        }
        sink.onFrame(result);
        return result;
    }

    private VideoFrame applyBeauty(VideoFrame frame) {
        VideoFrame.I420Buffer source = frame.getBuffer().toI420();
        int width = source.getWidth();
        int height = source.getHeight();
        JavaI420Buffer target = JavaI420Buffer.allocate(width, height);
        ByteBuffer in = source.getDataY();
        ByteBuffer out = target.getDataY();
        int inStride = source.getStrideY();
        int outStride = target.getStrideY();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = in.get(y * inStride + x) & 0xFF;
                int next = x + 1 < width ? in.get(y * inStride + x + 1) & 0xFF : value;
                // Moves each sample toward its right neighbour by half the smoothing level, and
                // the last column uses itself. For example, value 100, next 140 and smoothing 1
                // give 120.
                float smoothed = value + (next - value) * smoothing / 2;
                // Lifts toward white by a quarter of the whitening level: 120 with whitening 1
                // gives 120 + 135/4 = 153.75, rounded to 154.
                float whitened = smoothed + (255 - smoothed) * whitening / 4;
                // Clamped at 255 before the byte cast; the 0xFF mask on reads turns signed bytes
                // back into 0 to 255.
                out.put(y * outStride + x, (byte) Math.min(255, Math.round(whitened)));
            }
        }
        // Chroma planes are half size rounded up and copied unchanged: a 641x481 frame has 321x241
        // chroma.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        copyPlane(source.getDataU(), source.getStrideU(), target.getDataU(), target.getStrideU(),
                chromaWidth, chromaHeight);
        copyPlane(source.getDataV(), source.getStrideV(), target.getDataV(), target.getStrideV(),
                chromaWidth, chromaHeight);
        // The I420 copy is released once its planes are read; the new frame keeps the input's
        // rotation and timestamp.
        source.release();
        return new VideoFrame(target, frame.getRotation(), frame.getTimestampNs());
    }

    private static void copyPlane(ByteBuffer in, int inStride, ByteBuffer out, int outStride,
                                  int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Copies by absolute index row by row, so differing strides are honoured and
                // buffer positions stay unchanged.
                out.put(y * outStride + x, in.get(y * inStride + x));
            }
        }
    }

    @Override
    public void onCapturerStarted(boolean success) {
        VideoFilter filter = videoFilter;
        if (filter != null) {
            filter.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        VideoFilter filter = videoFilter;
        if (filter != null) {
            filter.onCapturerStopped();
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        // The volume callback carries the smoothing level that applyBeauty uses.
        smoothing = volume;
    }

    @Override
    public void onGainChanged(float gain) {
        whitening = gain;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        beautyEnabled = enabled;
    }

    public void stop() {
        stopped = true;
        sinks.clear();
    }
}
