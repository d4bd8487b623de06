package com.baijiayun;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the WebRTC fork's SurfaceTextureHelper: the capture thread and its handler.
 */
public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * sharedContext is ignored, unlike WebRTC, where this builds an EGL context and SurfaceTexture
     * on the new thread.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispose() {
        thread.quitSafely();
    }
}
