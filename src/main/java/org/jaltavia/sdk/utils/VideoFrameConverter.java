package org.jaltavia.sdk.utils;

import com.baijiayun.JavaI420Buffer;
import com.baijiayun.VideoFrame;
import com.tencent.trtc.TRTCCloudDef;

import java.nio.ByteBuffer;

import org.jaltavia.core.BRTCVideoFrame;
import org.jaltavia.core.VideoFrame2;

/**
 * Moves frames between the backends' frame types and the ones handed to a VideoProcessListener: the BRTC backend's
 * I420 frames and VideoFrame2, the third-party backend's frames and BRTCVideoFrame.
 */
public class VideoFrameConverter {
    /**
     * An I420 frame as a VideoFrame2 of type 1 (Y, U and V planes one after the other).
     */
    public static VideoFrame2 fromVideoFrame(VideoFrame frame) {
        if (frame == null) {
            return null;
        }
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        ByteBuffer y = buffer.getDataY();
        ByteBuffer u = buffer.getDataU();
        ByteBuffer v = buffer.getDataV();
        VideoFrame2 result = new VideoFrame2();
        result.type = VideoFrame2.TYPE_I420;
        result.width = buffer.getWidth();
        result.height = buffer.getHeight();
        result.rotation = frame.getRotation();
        result.timestampNs = frame.getTimestampNs();
        result.data = ByteBuffer.allocate(y.remaining() + u.remaining() + v.remaining());
        result.data.put(y).put(u).put(v);
        buffer.release();
        result.data.rewind();
        return result;
    }

    /**
     * A VideoFrame2 of type 1 back as an I420 frame; null for any other type.
     */
    public static VideoFrame toVideoFrame(VideoFrame2 frame) {
        if (frame == null || frame.type != VideoFrame2.TYPE_I420 || frame.data == null) {
            return null;
        }
        JavaI420Buffer buffer = JavaI420Buffer.allocate(frame.width, frame.height);
        ByteBuffer data = frame.data.duplicate();
        data.rewind();
        for (ByteBuffer plane : new ByteBuffer[] {buffer.getDataY(), buffer.getDataU(), buffer.getDataV()}) {
            ByteBuffer part = data.slice();
            part.limit(Math.min(plane.remaining(), part.remaining()));
            plane.put(part);
            data.position(data.position() + part.limit());
        }
        return new VideoFrame(buffer, frame.rotation, frame.timestampNs);
    }

    public static BRTCVideoFrame toVideoFrame(TRTCCloudDef.TRTCVideoFrame frame) {
        BRTCVideoFrame result = new BRTCVideoFrame();
        result.pixelFormat = frame.pixelFormat;
        result.bufferType = frame.bufferType;
        if (frame.texture != null) {
            result.textureId = frame.texture.textureId;
            result.eglContext = frame.texture.eglContext14 != null ? frame.texture.eglContext14 : frame.texture.eglContext10;
        }
        result.data = frame.data;
        result.buffer = frame.buffer;
        result.width = frame.width;
        result.height = frame.height;
        result.timestamp = frame.timestamp;
        result.rotation = frame.rotation;
        return result;
    }

    /**
     * Writes what a VideoProcessListener put in the output frame back into the third-party backend's frame.
     */
    public static void copyToTrtcFrame(BRTCVideoFrame source, TRTCCloudDef.TRTCVideoFrame target) {
        if (target.texture != null) {
            target.texture.textureId = source.textureId;
        }
        target.data = source.data;
        target.buffer = source.buffer;
        target.width = source.width;
        target.height = source.height;
        target.timestamp = source.timestamp;
        target.rotation = source.rotation;
    }
}
