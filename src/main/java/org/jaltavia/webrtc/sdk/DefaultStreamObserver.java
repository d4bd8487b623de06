/*
 * Passes stream events on to a delegate observer that can be replaced at any time. Each callback
 * holds a private lock while it checks the delegate for null and calls it, so setDelegate cannot
 * swap the target in the middle of a dispatch, and callbacks arriving on different threads run one
 * at a time. While no delegate is set, every event is dropped. Warnings are filtered before
 * forwarding. Callbacks not overridden here, such as the track start/stop and first-frame events,
 * keep the empty bodies inherited from VloudStreamObserver, so they never reach the delegate.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.webrtc.sdk.info.StreamInfo;

public class DefaultStreamObserver extends VloudStreamObserver {
    private static final String TAG = "DefaultStreamObserver";
    /**
     * Target of all forwarding; null means events are discarded. Read and written only while
     * holding lock.
     */
    private VloudStreamObserver delegate;
    /**
     * A private monitor rather than this, so outside code that synchronizes on the observer cannot
     * block dispatch.
     */
    private final Object lock = new Object();

    /**
     * Package-private. Because it takes the same lock as the callbacks, it waits for a callback
     * already running in the old delegate to return before the swap happens. Passing null detaches
     * the delegate.
     */
    void setDelegate(VloudStreamObserver observer) {
        synchronized (lock) {
            delegate = observer;
        }
    }

    //视频
    @Override
    public void onFrameStats(VloudStream stream, long timeStamp, int frameFps, int frameWidth) {
        // The delegate runs while lock is held. A setDelegate call from another thread blocks
        // until it returns. The same thread may call setDelegate from inside the callback because
        // Java monitors are reentrant.
        synchronized (lock) {
            if (delegate != null) {
                delegate.onFrameStats(stream, timeStamp, frameFps, frameWidth);
            }
        }
    }

    @Override
    public void onVideoMuteChanged(VloudStream stream, boolean isMuted) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onVideoMuteChanged(stream, isMuted);
            }
        }

    }

    @Override
    public void onBitrateUpdate(VloudStream stream, long bitrateBps) {
        synchronized (lock) {
            if (delegate != null) {
                // The bitrate value is passed through unchanged, in bits per second as the
                // parameter name states.
                delegate.onBitrateUpdate(stream, bitrateBps);
            }
        }
    }

    //音频
    @Override
    public void onAudioData(VloudStream stream, byte[] data) {
        synchronized (lock) {
            if (delegate != null) {
                // The audio byte array is handed over as the same reference.
                delegate.onAudioData(stream, data);
            }
        }
    }

    @Override
    public void onAudioMuteChanged(VloudStream stream, boolean isMuted, boolean mutedByLocal) {
        synchronized (lock) {
            if (delegate != null) {
                // Both flags are forwarded in their original order: the mute state first, then
                // whether the mute came from the local side.
                delegate.onAudioMuteChanged(stream, isMuted, mutedByLocal);
            }
        }
    }

    //流生命周期
    @Override
    public void onStreamAdded(VloudStream stream, StreamInfo streamInfo) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onStreamAdded(stream, streamInfo);
            }
        }
    }

    @Override
    public void onStreamRemoved(VloudStream stream, StreamInfo streamInfo) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onStreamRemoved(stream, streamInfo);
            }
        }
    }

    @Override
    public void onStreamReady() {
        synchronized (lock) {
            if (delegate != null) {
                // Carries no stream argument, so the delegate cannot tell from this call alone
                // which stream became ready.
                delegate.onStreamReady();
            }
        }

    }

    @Override
    public void onStreamError(VloudStream stream, VloudStreamImp.StreamState error) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onStreamError(stream, error);
            }
        }

    }

    @Override
    public void onStreamWarning(VloudStream stream, int warningCode, String msg) {
        // A null stream is dropped before any other step; the logging branch below calls
        // stream.getStreamId() and needs a non-null stream.
        if (stream == null) {
            return;
        }
        // 0xB01 is forwarded, 0xFD01 is only logged, others are ignored
        if (warningCode == 0x00000B01) {
            synchronized (lock) {
                if (delegate != null) {
                    delegate.onStreamWarning(stream, warningCode, msg);
                }
            }
        } else if (warningCode == 0x0000FD01) {
            // The code is concatenated as a decimal int, so this warning appears in the log as
            // code 64769 (0xFD01).
            LogUtil.w(TAG, "VldStream(" + stream.getStreamId() + ") warning! code: " + warningCode + ", message: " + msg);
        }
    }

    //预览 和 推流
    @Override
    public void onPublishStarted(VloudStream stream) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onPublishStarted(stream);
            }
        }
    }

    @Override
    public void onPublishStopped(VloudStream stream) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onPublishStopped(stream);
            }
        }
    }

    @Override
    public void onPreviewStarted(VloudStream stream) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onPreviewStarted(stream);
            }
        }
    }

    @Override
    public void onPreviewStopped(VloudStream stream) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onPreviewStopped(stream);
            }
        }
    }

    //录制
    @Override
    public void onRecordStateChanged(VloudStream stream, boolean isRecording) {
        // Forwards the recording flag without keeping it; isRecording on the stream is a separate
        // query.
        synchronized (lock) {
            if (delegate != null) {
                delegate.onRecordStateChanged(stream, isRecording);
            }
        }
    }

    @Override
    public void onConnectionStateChanged(VloudStream stream, VloudStreamImp.ConnectionState state) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onConnectionStateChanged(stream, state);
            }
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        synchronized (lock) {
            if (delegate != null) {
                delegate.onSendFirstLocalAudioFrame();
            }
        }
    }

    @Override
    public void onSendFirstLocalVideoFrame(int elapsed) {
        // The elapsed value is forwarded as received, with no unit conversion.
        synchronized (lock) {
            if (delegate != null) {
                delegate.onSendFirstLocalVideoFrame(elapsed);
            }
        }
    }
}
