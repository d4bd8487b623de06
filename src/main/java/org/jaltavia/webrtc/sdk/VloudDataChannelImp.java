/*
 * Java face of a data channel created by native code. close, connect, send and setObserver each
 * forward straight to a native method. The native side stores and reads an observer handle in this
 * object through setObserverHandle and getObserverHandle.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CalledByNative;

public class VloudDataChannelImp extends VloudDataChannel {
    private static final String TAG = "VloudDataChannelImp";

    private long nativeHandle;
    private long observerHandle;

    /**
     * Only native code constructs it, and nativeHandle is never reassigned anywhere in this class.
     */
    @CalledByNative
    VloudDataChannelImp(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @CalledByNative
    long getNativeHandle() { return nativeHandle; }

    @CalledByNative
    long getObserverHandle() { return observerHandle; }

    @CalledByNative
    void setObserverHandle(long handle) { observerHandle = handle; }

    @Override
    public void close() {
        nativeClose();
    }

    @Override
    public void connect() {
        nativeConnect();
    }

    @Override
    public void send(String cmd) {
        nativeSend(cmd);
    }

    @Override
    public void setObserver(VloudDataChannelObserver observer) {
        nativeSetObserver(observer);
    }

    private native void nativeClose();
    private native void nativeConnect();
    private native void nativeSend(String cmd);
    private native void nativeSetObserver(VloudDataChannelObserver observer);
}
