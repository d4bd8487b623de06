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
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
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
            return frame;
        }
        VideoFrame result = beautyEnabled ? applyBeauty(frame) : frame;
        VideoFilter filter = videoFilter;
        if (filter != null) {
            result = filter.process(result);
        }
        sink.onFrame(result);
        return result;
    }

    private VideoFrame applyBeauty(VideoFrame frame) {
        VideoFrame.I420Buffer source = frame.getBuffer().toI420();
        JavaI420Buffer target = JavaI420Buffer.allocate(source.getWidth(), source.getHeight());
        ByteBuffer in = source.getDataY();
        ByteBuffer out = target.getDataY();
        int count = Math.min(in.remaining(), out.remaining());
        for (int i = 0; i < count; i++) {
            int value = in.get(i) & 0xFF;
            int next = i + 1 < count ? in.get(i + 1) & 0xFF : value;
            float smoothed = value + (next - value) * smoothing / 2;
            float whitened = smoothed + (255 - smoothed) * whitening / 4;
            out.put(i, (byte) Math.min(255, Math.round(whitened)));
        }
        target.getDataU().put(source.getDataU());
        target.getDataV().put(source.getDataV());
        return new VideoFrame(target, frame.getRotation(), frame.getTimestampNs());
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
