package com.baijiayun;

import java.nio.ByteBuffer;

/**
 * Stand-in for the WebRTC fork's JavaI420Buffer: three planes in heap byte buffers.
 */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
    }

    public static JavaI420Buffer allocate(int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        // Heap buffers here; WebRTC allocates one direct buffer sliced into planes.
        return new JavaI420Buffer(width, height, ByteBuffer.allocate(width * height),
                ByteBuffer.allocate(chromaWidth * chromaHeight), ByteBuffer.allocate(chromaWidth * chromaHeight));
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public VideoFrame.I420Buffer toI420() { return this; }
    /**
     * retain and release are no-ops, unlike WebRTC, which counts references and releases at zero.
     */
    @Override public void retain() { }
    @Override public void release() { }
    @Override public ByteBuffer getDataY() { return dataY.duplicate(); }
    @Override public ByteBuffer getDataU() { return dataU.duplicate(); }
    @Override public ByteBuffer getDataV() { return dataV.duplicate(); }
    @Override public int getStrideY() { return width; }
    @Override public int getStrideU() { return (width + 1) / 2; }
    @Override public int getStrideV() { return (width + 1) / 2; }
}
