/*
 * Keeps one process-wide custom-audio object. create allocates a native handle, wraps it in
 * VloudCustomAudioImp and stores it in the static instance. destroy passes that instance to native
 * teardown and clears it. Both run under the same lock and return immediately when the native
 * library is not loaded, create returning null.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.NativeLibrary;

abstract public class VloudCustomAudio {

    static VloudCustomAudio instance = null;
    private static final Object lock = new Object();

    abstract long getNativeHandle();


    public static VloudCustomAudio create() {
        if (!NativeLibrary.isLoaded()) return null;

        synchronized (lock) {
            long nativeHandle = nativeCreate();
            instance = new VloudCustomAudioImp(nativeHandle);
            return instance;
        }
    }

    public static void destroy() {
        if (!NativeLibrary.isLoaded()) return;

        synchronized (lock) {
            nativeDestroy(instance);
            instance = null;
        }
    }


    public abstract int setAudioFrameCallback(VloudCustomAudioImp.AudioFrameCallback callback);

    private static native long nativeCreate();
    private static native void nativeDestroy(VloudCustomAudio instance);
}
