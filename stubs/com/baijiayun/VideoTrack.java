package com.baijiayun;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WebRTC fork's VideoTrack: fed by its VideoSource (or by the media bus for a remote track), it
 * hands frames to its sinks while it is enabled and live; a disabled track delivers nothing.
 */
public class VideoTrack extends MediaStreamTrack implements VideoSink {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private final VideoSource source;
    private long framesDelivered;

    public VideoTrack(String id, VideoSource source) {
        super(id, "video");
        this.source = source;
        if (source != null) {
            source.addSink(this);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!enabled() || state() != State.LIVE) {
            return;
        }
        framesDelivered++;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    public long getFramesDelivered() {
        return framesDelivered;
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public boolean isNativeTrackExists() {
        return state() == State.LIVE;
    }

    @Override
    public void dispose() {
        if (source != null) {
            source.removeSink(this);
        }
        sinks.clear();
        super.dispose();
    }
}
