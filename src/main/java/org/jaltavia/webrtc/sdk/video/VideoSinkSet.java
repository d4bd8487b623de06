package org.jaltavia.webrtc.sdk.video;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sinks of one stream, registered with the media core as one sink (its handle): either the local preview sinks
 * or the sinks of what is sent/received. Each frame goes to every sink in the set.
 */
public class VideoSinkSet implements VideoSink {
    private final boolean preview;
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private String name;
    private long nativeHandle;
    private long framesDelivered;

    public VideoSinkSet(boolean preview) {
        this.preview = preview;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        framesDelivered++;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    @Override
    public boolean isPreview() {
        return preview;
    }

    public void addSink(VideoSink sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public List<VideoSink> getSinks() {
        return sinks;
    }

    public void clear() {
        sinks.clear();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void setNativeHandle(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getFramesDelivered() {
        return framesDelivered;
    }
}
