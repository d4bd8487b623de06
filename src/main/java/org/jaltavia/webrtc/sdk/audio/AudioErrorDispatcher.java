/*
 * Stands between the audio device module and the app: it can be the module's record and playout
 * error callback while the app's own callback is swapped or cleared behind it.
 */
package org.jaltavia.webrtc.sdk.audio;

import com.baijiayun.audio.JavaAudioDeviceModule;

/**
 * Passes the audio device module's record and playout errors to the callbacks the app set (null clears one).
 */
public class AudioErrorDispatcher implements JavaAudioDeviceModule.AudioRecordErrorCallback, JavaAudioDeviceModule.AudioTrackErrorCallback {
    /**
     * Volatile so a callback set on one thread is seen by whichever thread reports an error.
     */
    private volatile JavaAudioDeviceModule.AudioRecordErrorCallback recordErrorCallback;
    private volatile JavaAudioDeviceModule.AudioTrackErrorCallback trackErrorCallback;

    public void addAudioRecordErrorCallback(JavaAudioDeviceModule.AudioRecordErrorCallback callback) {
        recordErrorCallback = callback;
    }

    public void addAudioTrackErrorCallback(JavaAudioDeviceModule.AudioTrackErrorCallback callback) {
        trackErrorCallback = callback;
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        // Read once into a local so a concurrent clear between the null check and the call cannot
        // cause a NullPointerException.
        JavaAudioDeviceModule.AudioRecordErrorCallback callback = recordErrorCallback;
        if (callback != null) {
            callback.onWebRtcAudioRecordError(errorMessage);
        }
    }

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {
        JavaAudioDeviceModule.AudioTrackErrorCallback callback = trackErrorCallback;
        if (callback != null) {
            callback.onWebRtcAudioTrackError(errorMessage);
        }
    }
}
