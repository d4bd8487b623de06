/*
 * Capture-pipeline filter that lets an application edit each frame. Frames are converted to
 * VideoFrame2, handed to the listener with an output frame built from the input, and converted
 * back. Capturer start and stop are relayed as GL context creation and destruction.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import com.baijiayun.VideoFrame;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.VideoFrame2;
import org.jaltavia.sdk.utils.VideoFrameConverter;
import org.jaltavia.webrtc.sdk.video.VideoFilter;

public class VideoFrameProcessor implements VideoFilter {
    private BRTCListener.VideoProcessListener listener;

    /**
     * 将采集帧交给上层处理，返回处理后的帧
     */
    @Override
    public VideoFrame process(VideoFrame original) {
        // Without a listener, or when conversion fails in either direction, the original frame is
        // returned unchanged.
        VideoFrame processed = original;
        if (listener != null) {
            VideoFrame2 input = VideoFrameConverter.fromVideoFrame(original);
            if (input == null) return original;
            VideoFrame2 output = new VideoFrame2(input);
            //接口回调，使上层application完成图像处理
            listener.onProcessFrame(input, output);
            // When the input type is 3 and the listener left the output on the same texture id,
            // the output texture is flagged 1 before it is converted back.
            if (input.type == 3
                    && input.texture.id == output.texture.id) {
                //标记纹理处理完毕
                output.texture.flag = 1;
            }
            processed = VideoFrameConverter.toVideoFrame(output);
            if (processed == null) return original;
        }
        return processed;
    }

    public void setListener(BRTCListener.VideoProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        if (listener != null) listener.onGLContextCreated();
    }

    @Override
    public void onCapturerStopped() {
        if (listener != null) listener.onGLContextDestroy();
    }
}
