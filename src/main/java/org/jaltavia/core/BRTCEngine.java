/*
 * Declares every operation as an abstract method, with no fields or behaviour of its own, so what
 * each call does depends wholly on the concrete subclass. Results come back four ways: return
 * values from the int and boolean methods, the BRTCListener given to setListener, and per-call
 * callbacks such as SnapshotCallback, VideoProcessListener, AudioFrameListener and LogReceiver.
 * The fourth way is the control objects returned for beauty, music and devices.
 */
package org.jaltavia.core;

import android.graphics.Bitmap;

/**
 * The engine's public face: what an app can ask of a room, its local and remote media, screen sharing, beauty,
 * music, devices, messages and logs. BRTCRootEngine.sharedInstance(context) gives the one instance.
 */
public abstract class BRTCEngine {
    /**
     * Receives each engine log line with its level (a LogUtil.LogUtilLevel ordinal) and a tag.
     */
    public interface LogReceiver {
        void onLog(String message, int level, String tag);
    }

    public abstract String getSdkVersion();

    public abstract void joinRoom(BrtcTypes.BrtcParams brtcParams);

    public abstract void exitRoom();

    public abstract void setVideoMuteImage(Bitmap image, int gradientTime);

    public abstract void muteLocalVideo(boolean mute);

    /**
     * Remote views are keyed by user id and stream type, so one user can have a separate view for
     * each stream type; add, remove and update take the same three arguments.
     */
    public abstract void addRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView);

    public abstract void removeRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView);

    public abstract void updateRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView);

    public abstract void removeLocalPreview(BRTCView brtcView);

    public abstract void addLocalPreview(BRTCView brtcView);

    public abstract void muteRemoteAudio(String uid, boolean mute);

    public abstract void muteRemoteVideoStream(String uid, boolean mute);

    /**
     * Mutes one stream type of a user, whereas muteRemoteVideoStream and muteRemoteAudio take only
     * the user id.
     */
    public abstract void muteRemoteStreamByType(String uid, BrtcTypes.StreamType streamType, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteAllRemoteVideoStreams(boolean mute);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void startRemoteView(String uid, BrtcTypes.StreamType streamType, BRTCView view);

    /**
     * Takes no view: the stream is picked by user id and stream type alone.
     */
    public abstract void stopRemoteView(String uid, BrtcTypes.StreamType streamType);

    public abstract void setRemoteAudioVolume(String uid, int volume);

    public abstract void startLocalAudio(BrtcTypes.AudioQuality quality);

    public abstract void stopLocalAudio();

    public abstract void startLocalPreview(boolean frontCamera, BRTCView videoView);

    public abstract void stopLocalPreview();

    public abstract void setVideoEncoderParam(BrtcTypes.VideoEncParams videoEncParam);

    public abstract void setLocalRenderParams(BrtcTypes.RenderParams renderParam);

    public abstract void setRemoteRenderParams(String uid, BrtcTypes.StreamType streamType, BrtcTypes.RenderParams renderParam);

    /**
     * The picture is delivered through the callback, not returned.
     */
    public abstract void snapShotVideo(String uid, BrtcTypes.StreamType type, BRTCListener.SnapshotCallback callback);

    public abstract void setVideoEncoderRotation(BrtcTypes.Rotation rotation);

    public abstract void setVideoEncoderMirror(boolean mirror);

    public abstract void setMixVolume(int vol);

    public abstract void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo);

    public abstract void subscribeStreams(String[] userId);

    public abstract void setMultiStreamEnabled(boolean enabled);

    public abstract void pauseScreenCapture();

    public abstract void resumeScreenCapture();

    /**
     * startScreenCaptureWithView takes the same encoder parameters and view holder, plus a video
     * source and a BRTCView.
     */
    @Deprecated
    public abstract void startScreenCapture(BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder);

    public abstract void startScreenCaptureWithView(int videoSource, BRTCView videoView, BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder);

    public abstract void stopScreenCapture();

    /**
     * Returns an int whose meaning the implementing engine sets; this class defines no codes.
     */
    public abstract int enableEncSmallVideoStream(boolean enabled, BrtcTypes.VideoEncParams smallVideoParams);

    public abstract int setRemoteVideoStreamType(String uid, BrtcTypes.StreamType streamType);

    public abstract void enableAudioVolumeEvaluation(int interval);

    public abstract int getConnectionStatus();

    public abstract int getStreamStatus();

    /**
     * Beauty, music and device settings are reached through these returned objects, not through
     * methods here.
     */
    public abstract BeautyControl getBeautyControl();

    public abstract MusicPlayback getMusicPlayback();

    public abstract DeviceControl getDeviceControl();

    /**
     * Unlike the other listener setters, this one takes two int selectors and returns an int.
     */
    public abstract int setLocalVideoProcessListener(int extType, int cmdId, BRTCListener.VideoProcessListener videoProcessListener);

    public abstract void callExperimentalAPI(String jsonStr);

    public abstract void setSystemVolumeType(BrtcTypes.VolumeType type);

    /**
     * The stream type here is a plain int, unlike the BrtcTypes.StreamType used by the remote-view
     * calls; position and width are floats.
     */
    public abstract void setWatermark(Bitmap watermarkBitmap, int streamType, float x, float y, float width);

    public abstract void switchRole(BrtcTypes.BrtcRole role);

    public abstract void setLogDirPath(String path);

    public abstract void setConsoleEnabled(boolean enabled);

    public abstract void setLogObserver(LogReceiver receiver);

    public abstract void setLogLevel(BrtcTypes.LogLevel logLevel);

    public abstract void setAudioCaptureVolume(int vol);

    public abstract void setAudioPlayoutVolume(int vol);

    public abstract void setAudioRoute(int route);

    public abstract void setAudioFrameListener(BRTCListener.AudioFrameListener audioFrameListener);

    /**
     * Room, stream and device events all arrive through this one listener.
     */
    public abstract void setListener(BRTCListener brtcListener);

    public abstract void setGSensorMode(BrtcTypes.GSensorMode gSensorMode);

    /**
     * On the receiving side, BRTCListener's onRecvCustomCmdMsg and onMissCustomCmdMsg carry the
     * same cmdID.
     */
    public abstract boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered);

    /**
     * BRTCListener declares onRecvSEIMsg for SEI payloads from other users.
     */
    public abstract boolean sendSEIMsg(byte[] data, int repeatCount);

    public abstract void setNetworkQosParam(BrtcTypes.QosParams qosParam);
}
