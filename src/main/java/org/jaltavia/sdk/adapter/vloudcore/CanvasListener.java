package org.jaltavia.sdk.adapter.vloudcore;

import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

/**
 * Receives the new canvas size together with the canvas.
 */
public interface CanvasListener {
    void onCanvasChanged(int width, int height, BRTCAdaptCanvas canvas);
}
