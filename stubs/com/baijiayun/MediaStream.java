package com.baijiayun;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebRTC fork's MediaStream: a labelled set of audio and video tracks.
 */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    public MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Adds even a track already in the list, unlike WebRTC, which adds only when the native stream
     * accepts it.
     */
    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public boolean removeTrack(AudioTrack track) {
        return audioTracks.remove(track);
    }

    public boolean removeTrack(VideoTrack track) {
        return videoTracks.remove(track);
    }

    public void dispose() {
        for (AudioTrack track : audioTracks) {
            track.dispose();
        }
        for (VideoTrack track : videoTracks) {
            track.dispose();
        }
        audioTracks.clear();
        videoTracks.clear();
    }
}
