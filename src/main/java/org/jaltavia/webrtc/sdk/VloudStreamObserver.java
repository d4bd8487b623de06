/*
 * A base observer that implements four VloudStreamImp observer interfaces. Every method has an
 * empty body except onSendFirstLocalVideoFrame. Subclasses override only the events they care
 * about; DefaultStreamObserver extends it and forwards a subset of them.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.info.StreamInfo;

/**
 * Implementing all four interfaces in one class lets a single object be registered for
 * video-track, audio-track, stream-info and first-frame events.
 */
public class VloudStreamObserver implements VloudStreamImp.StreamVideoTrackObserver,
        VloudStreamImp.StreamAudioTrackObserver, VloudStreamImp.StreamInfoObserver,
        VloudStreamImp.FirstFrameObserver {

    @Override
    public void onAudioData(VloudStream stream, byte[] data) {
    }

    @Override
    public void onStreamReady() {
    }

    @Override
    public void onStreamAdded(VloudStream stream, StreamInfo streamInfo) {
    }

    /**
     * 流被移除
     */
    @Override
    public void onStreamRemoved(VloudStream stream, StreamInfo streamInfo) {
    }

    @Override
    public void onStreamError(VloudStream stream, VloudStreamImp.StreamState state) {
    }

    @Override
    public void onStreamWarning(VloudStream stream, int warningCode, String msg) {
    }

    @Override
    public void onPublishStarted(VloudStream stream) {
    }

    @Override
    public void onPublishStopped(VloudStream stream) {
    }

    @Override
    public void onPreviewStarted(VloudStream stream) {
    }


    @Override
    public void onPreviewStopped(VloudStream stream) {
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
    }

    @Override
    public void onVideoMuteChanged(VloudStream stream, boolean isMuted) {
    }

    @Override
    public void onAudioMuteChanged(VloudStream stream, boolean isMuted, boolean mutedByLocal) {
    }

    /**
     * An empty body: frame statistics are dropped unless a subclass overrides this.
     */
    @Override
    public void onFrameStats(VloudStream stream, long timeStamp, int frameFps, int frameWidth) {

    }

    @Override
    public void onBitrateUpdate(VloudStream stream, long bitrateBps) {
    }

    @Override
    public void onRecordStateChanged(VloudStream stream, boolean isRecording) {
    }

    @Override
    public void onConnectionStateChanged(VloudStream stream, VloudStreamImp.ConnectionState state) {
    }

    @Override
    public void onSendFirstLocalVideoFrame(int elapsed) {
        // The Interface.super form runs the default body declared in FirstFrameObserver.
        // Subclasses that call super.onSendFirstLocalVideoFrame reach that default through this
        // method.
        VloudStreamImp.FirstFrameObserver.super.onSendFirstLocalVideoFrame(elapsed);
    }

    /**
     * DefaultStreamObserver does not override the track start and stop callbacks, so for it these
     * events end here.
     */
    @Override
    public void onVideoTrackStarted(VloudStream stream) {
    }

    @Override
    public void onVideoTrackStopped(VloudStream stream) {
    }

    @Override
    public void onAudioTrackStarted(VloudStream stream) {
    }

    @Override
    public void onAudioTrackStopped(VloudStream stream) {
    }

    /**
     * The first-frame callbacks are also not overridden by DefaultStreamObserver, so its delegate
     * never receives them.
     */
    @Override
    public void onFirstFrame(VloudStream stream, long time) {
    }

    @Override
    public void onFirstFrameSize(VloudStream stream, long time, int width, int height) {
    }

    @Override
    public void onFirstFrameLegacy() {
    }
}
