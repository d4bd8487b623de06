package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's AudioSource: the microphone's source, made with constraints it keeps.
 */
public class AudioSource {
    private final MediaConstraints constraints;
    private boolean disposed;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public MediaConstraints getConstraints() {
        return constraints;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
