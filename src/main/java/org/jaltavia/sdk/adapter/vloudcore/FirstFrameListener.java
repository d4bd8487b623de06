/*
 * Reports only the first video frame of a stream to a CanvasListener. onFrame runs on the thread
 * that delivers frames: it reads the rotated frame size and, the first time only, posts
 * notifyFirstFrame to the main looper. On the main thread, notifyFirstFrame logs the on-screen
 * rectangle of the canvas view and warns when it is empty. It then hands the size and canvas to
 * the callback. The rendered flag stops later posts, and the canvas reference is dropped after
 * that one callback.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.VideoFrame;
import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

public class FirstFrameListener implements VideoSink {
    private static final String LOG_TAG = "FirstRenderListener";
    private final CanvasListener callback;
    /**
     * Written in onFrame after the check, so every frame after the first posts nothing.
     */
    private boolean rendered;
    private Handler handler;
    private BRTCAdaptCanvas canvas;

    FirstFrameListener(CanvasListener callback, BRTCAdaptCanvas canvas) {
        this.callback = callback;
        this.canvas = canvas;
        rendered = false;
        handler = new Handler(Looper.getMainLooper());
    }

    private void notifyFirstFrame(int videoWidth, int videoHeight) {
        if (canvas != null) {
            // check the surface view render is visible
            VloudViewCanvas rawCanvas = (VloudViewCanvas) canvas.getRealCanvas();
            Rect visibleRect = new Rect();
            rawCanvas.getView().getGlobalVisibleRect(visibleRect);
            LogUtil.i(LOG_TAG, rawCanvas.getName() + " first frame decoded, surface view(" + rawCanvas.getView().hashCode() + ")"
                    + " visible rect: " + visibleRect);
            if (visibleRect.isEmpty() || visibleRect.width() == 0 || visibleRect.height() == 0) {
                LogUtil.w(LOG_TAG, "!!! Video frame may be looks black since visible rect is empty");
            }
        }

        callback.onCanvasChanged(videoWidth, videoHeight, this.canvas);
        // Dropped once the callback holds it, so this listener keeps no reference to the canvas
        // afterward.
        canvas = null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        int videoWidth = frame.getRotatedWidth();
        int videoHeight = frame.getRotatedHeight();
        if (!rendered && handler != null) {
            handler.post(() -> notifyFirstFrame(videoWidth, videoHeight));
        }
        rendered = true;
    }

    @Override
    public boolean isPreview() {
        return false;
    }
}
