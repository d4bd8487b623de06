package org.jaltavia.webrtc.sdk.info;

/**
 * What the room says about a stream as it is added or removed: its id, its user, whether it is the screen, and
 * which tracks it has.
 */
public class StreamInfo {
    public final String streamId;
    public final String userId;
    public final boolean screen;
    public final boolean hasAudio;
    public final boolean hasVideo;

    public StreamInfo(String streamId, String userId, boolean screen, boolean hasAudio, boolean hasVideo) {
        this.streamId = streamId;
        this.userId = userId;
        this.screen = screen;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
    }
}
