/*
 * Tracks the state of one audio/video stream: the user and stream id it belongs to, flags for
 * local and remote audio and video mute, and flags for screen capture and recording. All four mute
 * flags start true, so a new stream counts as muted until a setter clears them. The remote audio
 * and remote video flags are read and written while holding the instance lock. Every other
 * accessor is plain unsynchronized field access, so those flags carry no cross-thread visibility
 * guarantee.
 */
package org.jaltavia.b.stats;

import androidx.annotation.NonNull;

public class RtcStream {
    private boolean videoMuted = true;
    private boolean audioMuted = true;
    private boolean remoteVideoMuted = true;
    private boolean remoteAudioMuted = true;
    private boolean screenCapture = false;
    private boolean recording = false;

    private String userId;
    private String streamId;

    public RtcStream(@NonNull String userId, @NonNull String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    synchronized public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    synchronized public boolean isRemoteVideoMuted() {
        return remoteVideoMuted;
    }

    public boolean isScreenCapture() {
        return screenCapture;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    synchronized public void setRemoteAudioMuted(boolean remoteAudioMuted) {
        this.remoteAudioMuted = remoteAudioMuted;
    }

    synchronized public void setRemoteVideoMuted(boolean remoteVideoMuted) {
        this.remoteVideoMuted = remoteVideoMuted;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Mute state prints as pairs, local first and remote second. For example,
        // audio=(true,false) means local audio is muted and remote audio is not.
        return "BRTCStream(" + userId + "), audio=(" + audioMuted + "," + remoteAudioMuted + ")" +
                ", video_mute=(" + videoMuted + ", " + remoteVideoMuted + ")" +
                ", streamId=" + streamId;
    }

    public void setScreenCapture(boolean screenCapture) {
        this.screenCapture = screenCapture;
    }
}
