/*
 * Here createVideoSource ignores isScreencast and dispose does nothing, unlike WebRTC, which
 * passes the flag to native code and frees the factory.
 */
package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's PeerConnectionFactory: makes peer connections, local streams, sources and tracks
 * (with the fork's rotation switch).
 */
public class PeerConnectionFactory {
    private boolean rotationSwitch = true;

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(configuration, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(NativeHandles.allocate());
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public void setRotationSwitch(boolean enabled) {
        rotationSwitch = enabled;
    }

    public boolean isRotationSwitch() {
        return rotationSwitch;
    }

    public void dispose() {
    }
}
