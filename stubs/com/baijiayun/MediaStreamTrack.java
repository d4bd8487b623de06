package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's MediaStreamTrack: an id, a kind, an enabled flag and a state.
 */
public class MediaStreamTrack {
    public enum State {
        LIVE,
        ENDED
    }

    private final String id;
    private final String kind;
    private volatile boolean enabled = true;
    private volatile State state = State.LIVE;

    protected MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        this.enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
