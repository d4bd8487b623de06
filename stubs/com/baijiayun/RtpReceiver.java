package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's RtpReceiver: the track a peer connection receives.
 */
public class RtpReceiver {
    private final MediaStreamTrack track;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public String id() {
        return track == null ? "" : track.id();
    }

    public MediaStreamTrack track() {
        return track;
    }
}
