/*
 * Turns a frame's luma plane into an opaque grey bitmap and compresses it to JPEG at the given
 * quality, so all colour is dropped.
 */
package org.jaltavia.webrtc.sdk;

import android.graphics.Bitmap;

import com.baijiayun.VideoFrame;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Turns a frame into JPEG bytes (the luma plane as grey), for snapshots.
 */
final class FrameUtils {
    private FrameUtils() {
    }

    static byte[] toBytes(VideoFrame frame, int quality) {
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        int width = buffer.getWidth();
        int height = buffer.getHeight();
        ByteBuffer luma = buffer.getDataY();
        int strideY = buffer.getStrideY();
        int[] pixels = new int[width * height];
        // Rows may be padded, so row r, column c is read at r*strideY + c; with width 640 and
        // stride 704, pixel 650 is read at 704 + 10 = 714. If the plane is short, the loop stops
        // and the remaining pixels stay 0 (transparent black).
        for (int i = 0; i < pixels.length && (i / width) * strideY + i % width < luma.remaining(); i++) {
            int y = luma.get((i / width) * strideY + i % width) & 0xFF;
            pixels[i] = 0xFF000000 | (y << 16) | (y << 8) | y;
        }
        buffer.release();
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
