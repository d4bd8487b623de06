package org.jaltavia.core;

import java.nio.ByteBuffer;

/**
 * A frame the third-party backend hands to a VideoProcessListener, in that backend's terms: pixel format, buffer
 * type, a texture, a byte array or a byte buffer.
 */
public class BRTCVideoFrame {
    public int pixelFormat;
    public int bufferType;
    public int textureId;
    public Object eglContext;
    public byte[] data;
    public ByteBuffer buffer;
    public int width;
    public int height;
    public long timestamp;
    public int rotation;
}
