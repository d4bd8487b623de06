/*
 * Relays the audio device module's recording and playout start and stop events to the app's
 * current callbacks; this object stays the module-facing callback while the app replaces or clears
 * its own.
 */
package org.jaltavia.webrtc.sdk.audio;

import com.baijiayun.audio.JavaAudioDeviceModule;

/**
 * Passes the audio device module's record and playout start/stop to the callbacks the app set (null clears one).
 */
public class AudioStateDispatcher implements JavaAudioDeviceModule.AudioRecordStateCallback, JavaAudioDeviceModule.AudioTrackStateCallback {
    /**
     * Volatile so a callback set on one thread is seen by whichever thread reports a state change.
     */
    private volatile JavaAudioDeviceModule.AudioRecordStateCallback recordStateCallback;
    private volatile JavaAudioDeviceModule.AudioTrackStateCallback trackStateCallback;

    /**
     * Despite the name, this replaces the previous callback: only one is held, and null clears it.
     */
    public void addAudioRecordStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback callback) {
        recordStateCallback = callback;
    }

    public void addAudioTrackStateCallback(JavaAudioDeviceModule.AudioTrackStateCallback callback) {
        trackStateCallback = callback;
    }

    @Override
    public void onWebRtcAudioRecordStart() {
        // Each handler reads its field once, so the null check and the call use the same reference
        // even if the callback is cleared meanwhile.
        JavaAudioDeviceModule.AudioRecordStateCallback callback = recordStateCallback;
        if (callback != null) {
            callback.onWebRtcAudioRecordStart();
        }
    }

    @Override
    public void onWebRtcAudioRecordStop() {
        JavaAudioDeviceModule.AudioRecordStateCallback callback = recordStateCallback;
        if (callback != null) {
            callback.onWebRtcAudioRecordStop();
        }
    }

    @Override
    public void onWebRtcAudioTrackStart() {
        JavaAudioDeviceModule.AudioTrackStateCallback callback = trackStateCallback;
        if (callback != null) {
            callback.onWebRtcAudioTrackStart();
        }
    }

    @Override
    public void onWebRtcAudioTrackStop() {
        // With no playout callback set, the stop event is simply dropped.
        JavaAudioDeviceModule.AudioTrackStateCallback callback = trackStateCallback;
        if (callback != null) {
            callback.onWebRtcAudioTrackStop();
        }
    }
}
