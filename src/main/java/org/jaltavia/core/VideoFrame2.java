package org.jaltavia.core;

import java.nio.ByteBuffer;

/**
 * A captured frame handed to a VideoProcessListener by the BRTC backend: type 1 is I420 in data, type 3 an OpenGL
 * texture. The listener writes its result into the output frame, which starts as a copy of the input.
 */
public class VideoFrame2 {
    public static final int TYPE_I420 = 1;
    public static final int TYPE_TEXTURE = 3;

    public static class Texture {
        public int id;
        /**
         * 1 once the listener has processed the texture in place.
         */
        public int flag;
    }

    public int type;
    public int width;
    public int height;
    public int rotation;
    public long timestampNs;
    public ByteBuffer data;
    public Texture texture = new Texture();

    public VideoFrame2() {
    }

    public VideoFrame2(VideoFrame2 other) {
        this.type = other.type;
        this.width = other.width;
        this.height = other.height;
        this.rotation = other.rotation;
        this.timestampNs = other.timestampNs;
        if (other.data != null) {
            this.data = ByteBuffer.allocate(other.data.capacity());
            this.data.put(other.data.duplicate());
            this.data.rewind();
        }
        this.texture.id = other.texture.id;
        this.texture.flag = other.texture.flag;
    }
}
