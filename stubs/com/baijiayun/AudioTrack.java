package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's AudioTrack: an enabled flag and a volume over its source.
 */
public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;
    private double volume = 1.0;

    public AudioTrack(String id, AudioSource source) {
        super(id, "audio");
        this.source = source;
    }

    public AudioSource getSource() {
        return source;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
