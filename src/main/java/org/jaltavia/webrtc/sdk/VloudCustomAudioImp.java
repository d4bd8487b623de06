/*
 * Wraps a native custom-audio handle and forwards AudioFrameCallback registration to native code,
 * returning its int result unchanged. The native side also parks its own callback handle in this
 * object through setCallbackHandle and reads it back with getCallbackHandle, so that state lives
 * on the Java object between calls.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CalledByNative;

public class VloudCustomAudioImp extends VloudCustomAudio {
    private static final String TAG = "VloudCustomAudioImp";

    private long nativeHandle;
    private long callbackHandle;

    VloudCustomAudioImp(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    @CalledByNative
    long getNativeHandle() { return nativeHandle; }

    @Override
    public int setAudioFrameCallback(AudioFrameCallback callback) {
        return nativeSetAudioFrameCallback(callback);
    }

    @CalledByNative
    long getCallbackHandle() { return callbackHandle; }

    @CalledByNative
    void setCallbackHandle(long handle) { callbackHandle = handle; }

    private native int nativeSetAudioFrameCallback(AudioFrameCallback callback);

    /**
     * Invoked from native code with a byte buffer of size bytes plus its sampleRate, channels and
     * bytesPerSec. There is one method each for captured, played-out and mixed audio.
     */
    public interface AudioFrameCallback {
        @CalledByNative("AudioFrameCallback")
        void onCapturedFrame(byte[] data, int size, int sampleRate, int channels, long bytesPerSec);

        @CalledByNative("AudioFrameCallback")
        void onPlayoutFrame(byte[] data, int size, int sampleRate, int channels, long bytesPerSec);

        @CalledByNative("AudioFrameCallback")
        void onMixedFrame(byte[] data, int size, int sampleRate, int channels, long bytesPerSec);
    }
}
