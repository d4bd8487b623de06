package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoProcessor;
import com.baijiayun.VideoSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local stream's processing chain between its capturer and its source: each consumer in turn may replace the
 * frame (the local renderer applies beauty and the app's filter, the logo processor draws watermarks), and the result
 * goes on to the source.
 */
public class VideoFrameProcessor implements VideoProcessor {
    /**
     * One step of the chain.
     */
    public interface Consumer {
        VideoFrame consume(VideoFrame frame);

        default void onCapturerStarted(boolean success) {
        }

        default void onCapturerStopped() {
        }
    }

    private final List<Consumer> consumers = new CopyOnWriteArrayList<>();
    private volatile VideoSink sink;
    private volatile boolean released;

    public void addConsumer(Consumer consumer) {
        if (consumer != null) {
            consumers.add(consumer);
        }
    }

    @Override
    public void setSink(VideoSink sink) {
        this.sink = sink;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        for (Consumer consumer : consumers) {
            consumer.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        for (Consumer consumer : consumers) {
            consumer.onCapturerStopped();
        }
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        if (released) {
            return;
        }
        VideoFrame current = frame;
        for (Consumer consumer : consumers) {
            current = consumer.consume(current);
        }
        VideoSink target = sink;
        if (target != null) {
            target.onFrame(current);
        }
    }

    public void release() {
        released = true;
        consumers.clear();
    }
}
