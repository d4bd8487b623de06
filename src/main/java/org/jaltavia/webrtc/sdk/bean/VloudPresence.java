package org.jaltavia.webrtc.sdk.bean;

/**
 * A presence record kept in the room for a user (its native handle).
 */
public class VloudPresence {
    private final long nativePresence;

    public VloudPresence(long nativePresence) {
        this.nativePresence = nativePresence;
    }

    public long getNativePresence() {
        return nativePresence;
    }
}
