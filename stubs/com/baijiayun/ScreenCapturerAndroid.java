package com.baijiayun;

import android.content.Intent;
import android.media.projection.MediaProjection;

/**
 * Stand-in for the WebRTC fork's ScreenCapturerAndroid (with the fork's pause/resume of the screen stream): made
 * from the consent the system gave, it produces synthetic screen frames on a timer while capturing and not paused.
 */
public class ScreenCapturerAndroid extends TimedCapturer {
    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private volatile boolean streamEnabled = true;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    /**
     * The consent intent and projection callback are only kept for the getters; unlike WebRTC, no
     * MediaProjection or virtual display is made, so frames come from the timer.
     */
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext,
                           CapturerObserver capturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturerObserver.onCapturerStarted(success);
            }

            @Override
            public void onCapturerStopped() {
                capturerObserver.onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                if (streamEnabled) {
                    capturerObserver.onFrameCaptured(frame);
                }
            }
        });
    }

    public void enableScreenStream(boolean enable) {
        this.streamEnabled = enable;
    }

    public Intent getMediaProjectionPermissionResultData() {
        return mediaProjectionPermissionResultData;
    }

    public MediaProjection.Callback getMediaProjectionCallback() {
        return mediaProjectionCallback;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }
}
