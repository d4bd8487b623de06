/*
 * A mutable public record of per-track counters; the constructor zeroes count and startTime,
 * clears muted and paused, and sets lastTimestamp to -1.
 */
package org.jaltavia.webrtc.sdk;

public class StreamStatsInfo {
    public String id;
    public int kind;
    public int count;
    public boolean muted;
    public boolean paused;
    public long startTime;
    public long lastTimestamp;

    /**
     * The media type comes first and the track id second, the reverse of the field order.
     */
    public StreamStatsInfo(int mediaType, String trackID) {
        this.id = trackID;
        this.kind = mediaType;
        this.count = 0;
        this.muted = false;
        this.paused = false;
        this.startTime = 0;
        this.lastTimestamp = -1;
    }
}
