/*
 * Pairs a stream record with an optional render canvas and remembers the last video size, so a
 * canvas attached after the size is known still receives it.
 */
package org.jaltavia.sdk.adapter.trtc;

import org.jaltavia.b.stats.RtcStream;

public class CanvasBinding {
    private RtcStream stream;
    private CloudVideoCanvas canvas;
    private int videoWidth;
    private int videoHeight;

    CanvasBinding(String userId, String streamId) {
        stream = new RtcStream(userId, streamId);
    }

    RtcStream getStream() {
        return stream;
    }

    public void setCanvas(CloudVideoCanvas canvas) {
        this.canvas = canvas;
        // A zero width or height means no size has arrived yet, so nothing is pushed.
        if (canvas != null && videoWidth != 0 && videoHeight != 0) {
            canvas.setVideoSize(videoWidth, videoHeight);
        }
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (this.canvas != null) {
            canvas.setVideoSize(width, height);
        }
    }
}
