/*
 * The abstract API for a media stream. It covers capture and preview, publishing, recording,
 * rendering sinks, audio control, mirroring, rotation and watermarks, and reports events through a
 * VloudStreamObserver given to setObserver. The static create factory always builds a
 * VloudStreamImp. The nested enums and SnapshotListener are the value and callback types the
 * methods accept.
 */
package org.jaltavia.webrtc.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baijiayun.VideoCapturer;
import com.baijiayun.VideoSink;

import java.io.IOException;
import java.util.ArrayList;

import org.jaltavia.webrtc.sdk.audio.AudioSink;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;
import org.jaltavia.webrtc.sdk.video.VideoFilter;

public abstract class VloudStream {

    /**
     * Package-private, so only classes in this package can reach the native pointer behind a
     * stream.
     */
    abstract long getNativeHandle();

    /* 定义与底层 视频模式相关的类型值 */
    public enum MirrorMode {
        NO_MIRROR,               // 关闭本地镜像
        HORIZON_MIRROR,          // 水平镜像
        VERTICAL_MIRROR,         // 垂直镜像
        HORIZON_VERTICAL_MIRROR  // 水平垂直都镜像
    }

    /**
     * The constants are declared in 90-degree steps, so ordinal k matches k times 90 degrees; for
     * example KVIDEOROTATION_270 has ordinal 3.
     */
    public enum VideoRotation {
        KVIDEOROTATION_0 /* 0 degree */,
        KVIDEOROTATION_90 /* 90 degree */,
        KVIDEOROTATION_180 /* 180 degree */,
        KVIDEOROTATION_270 /* 270 degree */
    }

    /**
     * Receives the captured frame as a Bitmap when snapshot completes.
     */
    public interface SnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    /**
     * Each call constructs a new VloudStreamImp from the config, user id and server URL; nothing
     * is cached or shared between calls.
     */
    public static VloudStream create(VloudStreamConfig vloudStreamConfig, String userId, String serverUrl) {
        return new VloudStreamImp(vloudStreamConfig, userId, serverUrl);
    }

    /**
     * The watermark is placed at a position and sized by a scale factor; the id identifies it.
     */
    public abstract void addWatermark(@NonNull String watermarkId, @NonNull Bitmap bitmap, int positionX, int positionY, double scale);

    /**
     * The rect variant gives explicit width and height plus a rotation angle instead of a scale
     * factor.
     */
    public abstract void addWatermarkRect(@NonNull String watermarkId, @NonNull Bitmap bitmap, int positionX, int positionY, int width, int height, double angle);

    public abstract void close();

    public abstract void switchCamera();

    public abstract void setVolume(double volume);

    public abstract void setEnableVideo(boolean enable);

    public abstract void setEnableAudio(boolean enable);

    public abstract void setStreamName(String streamName);

    public abstract String getStreamName();

    public abstract void setObserver(VloudStreamObserver observer);

    public abstract void setLogLevel(int level);

    public abstract void startPreview();

    public abstract void addRenderer(VideoSink renderer);

    public abstract void removeRenderer(VideoSink renderer);

    public abstract VloudStreamConfig getConfig();

    public abstract void setConfig(VloudStreamConfig newConfig);

    public abstract void setVideoFilter(VideoFilter videoFilter);

    public abstract void setBackground(String backgroundColor);

    public abstract int getVideoWidth();

    public abstract boolean isVideoEnabled();

    public abstract boolean isAudioEnabled();

    public abstract boolean isPreviewing();

    public abstract void addAudioSink(AudioSink audioSink);

    public abstract void removeAudioSink(AudioSink audioSink);

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void stopVideo();

    public abstract void pauseAudio();

    public abstract void resumeAudio();

    public abstract void stopAudio();

    public abstract void setLoopback(boolean isLoopback);

    public abstract void setVideoBitrate(int bitrate);

    /**
     * The capturer is paired with a video width given in the same call.
     */
    public abstract void setVideoCapturer(VideoCapturer videoCapturer, int videoWidth);

    public abstract void setMirrorMode(MirrorMode mode);

    public abstract void setVideoRotation(VideoRotation rotation);

    public abstract void setLayoutMode(int i);

    /**
     * Takes a list of per-video layout entries from VloudStreamConfig together with an int
     * argument.
     */
    public abstract void setVideoLayout(ArrayList<VloudStreamConfig.VideoInfo> arrayList, int i);

    public abstract void setWatermark(Bitmap bitmap, int orientation);

    /**
     * Takes raw audio bytes plus their sample rate, given per call. The boolean result reports the
     * outcome to the caller.
     */
    public abstract boolean pushAudioData(byte[] data, int sampleRate);

    public abstract void setMuteLocalAudio(boolean muted);

    public abstract void setMuteLocalVideo(boolean muted);

    public abstract void setMuteRemoteAudio(boolean muted);

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void pausePublish();

    public abstract void resumePublish();

    /**
     * Declared to throw IOException, so callers must handle it. Only the URL is marked non-null;
     * the filter config and image path carry no annotation.
     */
    public abstract void startExternalPublish(@NonNull String mediancoder_url,
                                              String filter_conf,
                                              String img_path,
                                              int width,
                                              int height,
                                              int framerate,
                                              int video_band,
                                              double volume) throws IOException;

    // 截取当前画面
    public abstract void snapshot(SnapshotListener snapshotListener);

    public abstract void setFrameRate(int frameRate);

    /**
     * Records to a path with a video bitrate; startRecordSized instead fixes the output width and
     * height.
     */
    public abstract void startRecord(String path, int videoBitrate);

    public abstract void startRecordSized(@NonNull String outputPath, int width, int height);

    public abstract void stopRecord();

    public abstract boolean isPublishing();

    public abstract boolean isRecording();

    public abstract boolean isLocal();

    public abstract String getStreamId();

    public abstract String getUserId();

    /**
     * Reports the state as a raw int rather than an enum.
     */
    public abstract int getState();

    public abstract void setMirror(boolean isMirror);

    public abstract String getPublishUrl();

    public abstract void stopPreview();

    public abstract void release();
}
