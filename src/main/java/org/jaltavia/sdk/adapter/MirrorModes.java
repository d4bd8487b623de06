package org.jaltavia.sdk.adapter;

/**
 * How local video is mirrored, and the flags that go with a mirror update: FRONT_FLAG when the front camera is in
 * use, FORCE_FLAG to apply an unchanged mode again.
 */
public class MirrorModes {
    public static final int FRONT_FLAG = 1;
    public static final int FORCE_FLAG = 2;

    public enum MirrorMode {
        NONE,
        FRONT_HORIZONTAL_REAR_NONE,
        HORIZONTAL,
        VERTICAL,
        HORIZONTAL_VERTICAL
    }

    /**
     * A stream's life: made, connected to the room, closed.
     */
    public enum StreamState {
        INITED,
        CONNECTED,
        CLOSE
    }
}
