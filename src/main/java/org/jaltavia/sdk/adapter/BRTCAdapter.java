/*
 * Gives the engine one flat API over a single backend that is made in the constructor. Nearly
 * every call is passed straight to the matching BaseRTCAdapter method, often under another name:
 * addRemoteView becomes attachRemoteSubView, and setMultiStreamEnabled becomes setStreamMode. One
 * AdapterParams object is shared: it goes to EngineFactory when the backend is made, and on each
 * joinRoom it is filled with the room params and passed to enterRoom. The beauty, device and music
 * controllers are bound to that same backend at construction. The backend field is final, so after
 * destroy this adapter has no backend to use for another session.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BeautyControl;
import org.jaltavia.core.BeautyController;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.core.DeviceControl;
import org.jaltavia.core.MediaDeviceController;
import org.jaltavia.core.MusicPlayback;
import org.jaltavia.core.MusicPlayer;
import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;
import org.jaltavia.core.engine.EngineFactory;

/**
 * What BRTCRootEngine drives, on its worker thread: one backend (BRTC, made at once so the camera can be previewed
 * before a room is entered), and the beauty, device and music controls over it. Calls are passed on to the
 * backend in its own terms.
 */
public class BRTCAdapter {
    /**
     * Made once and kept for the adapter's life. joinRoom and setDefaultStreamRecvMode write into
     * it, so it holds the latest room and receive settings whenever it is handed to the backend.
     */
    private final AdapterParams params;
    private final BaseRTCAdapter backend;
    private final BeautyController beautyController = new BeautyController();
    private final MediaDeviceController deviceController = new MediaDeviceController();
    private final MusicPlayer musicPlayer = new MusicPlayer();

    public BRTCAdapter(Context context) {
        this.params = new AdapterParams(context);
        // The backend is made before any room is entered. At this point params holds only the
        // context and the field defaults: max stream type 2, and auto receive of audio and video
        // on.
        this.backend = EngineFactory.create(params, EngineFactory.EngineType.BRTC);
        // All three controllers are bound to the backend here, before getBeautyControl,
        // getDeviceControl or getMusicPlayback can hand them out.
        beautyController.setAdapter(backend);
        deviceController.setEngine(backend);
        musicPlayer.setAdapter(backend);
    }

    public void setListener(BRTCListener listener) {
        backend.setListener(listener);
    }

    public void joinRoom(BrtcTypes.BrtcParams brtcParams) {
        // The room params are copied into the shared params first. enterRoom then sees them
        // together with the receive mode, and with the app id parsed as a number (for example
        // "abc" gives 0).
        params.setRoomParams(brtcParams);
        backend.enterRoom(params);
    }

    public void leaveRoom() {
        backend.leaveRoom();
    }

    public void switchRole(BrtcTypes.BrtcRole role) {
        backend.switchRole(role);
    }

    /**
     * Ends the backend; the base implementation quits the backend's thread, so tasks posted to it
     * afterwards are not run.
     */
    public void destroy() {
        backend.destroy();
    }

    /**
     * Only the shared params change here; nothing is sent to the backend. The values reach it
     * through the params that enterRoom gets, so set them before joinRoom.
     */
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        params.autoRecvAudio = autoRecvAudio;
        params.autoRecvVideo = autoRecvVideo;
    }

    public void subscribeStreams(String[] userIds) {
        backend.setSubscribeList(userIds);
    }

    /**
     * true becomes stream mode 1, false becomes 0.
     */
    public void setMultiStreamEnabled(boolean enabled) {
        backend.setStreamMode(enabled ? 1 : 0);
    }

    /**
     * Gives -1 unless the backend overrides the base implementation.
     */
    public int getConnectionStatus() {
        return backend.getConnectionStatus();
    }

    public int getStreamStatus() {
        return backend.getStreamStatus();
    }

    // local video
    public void startLocalPreview(boolean frontCamera, BRTCView view) {
        backend.startLocalPreview(frontCamera, view);
    }

    public void stopLocalPreview() {
        backend.stopLocalPreview();
    }

    /**
     * Adds one more preview view through setPreviewView. A backend that keeps the base
     * removePreviewView ignores removeLocalPreview.
     */
    public void addLocalPreview(BRTCView view) {
        backend.setPreviewView(view);
    }

    public void removeLocalPreview(BRTCView view) {
        backend.removePreviewView(view);
    }

    public void muteLocalVideo(boolean mute) {
        backend.muteLocalVideo(mute);
    }

    public void setVideoEncoderParam(VideoConfig config) {
        backend.setVideoEncoderParam(config);
    }

    public int enableEncSmallVideoStream(boolean enabled, VideoConfig config) {
        return backend.enableEncSmallVideoStream(enabled, config);
    }

    public void setLocalViewFillMode(BrtcTypes.FillMode fillMode) {
        backend.setRemoteFillModeDefault(fillMode);
    }

    public void setLocalViewRotation(int rotation) {
        backend.setLocalRotation(rotation);
    }

    public void setLocalViewMirror(MirrorModes.MirrorMode mirrorMode) {
        backend.setLocalMirror(mirrorMode);
    }

    public void setVideoEncoderRotation(BrtcTypes.Rotation rotation) {
        backend.setEncoderRotation(rotation);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        backend.setVideoEncoderMirror(mirror);
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        backend.setMuteImage(image, fps);
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        backend.setWatermark(image, streamType, x, y, width);
    }

    public int setLocalVideoProcessListener(int extType, int cmdId, BRTCListener.VideoProcessListener listener) {
        return backend.setLocalVideoProcessCallback(extType, cmdId, listener);
    }

    public void setGSensorMode(BrtcTypes.GSensorMode mode) {
        backend.setGravitySensorMode(mode);
    }

    // local audio
    public void startLocalAudio(BrtcTypes.AudioQuality quality) {
        backend.startLocalAudio(quality);
    }

    public void stopLocalAudio() {
        backend.stopLocalAudio();
    }

    public void muteLocalAudio(boolean mute) {
        backend.muteLocalAudio(mute);
    }

    public void setAudioCaptureVolume(int volume) {
        backend.setCaptureVolume(volume);
    }

    public void setAudioPlayoutVolume(int volume) {
        backend.setPlayoutVolume(volume);
    }

    public void setAudioRoute(BrtcTypes.AudioMode mode) {
        backend.setAudioRoute(mode);
    }

    public void setSystemVolumeType(BrtcTypes.VolumeType type) {
        backend.setSystemVolumeType(type);
    }

    public void setAudioFrameListener(BRTCListener.AudioFrameListener listener) {
        backend.setAudioFrameListener(listener);
    }

    public void enableAudioVolumeEvaluation(int interval) {
        backend.enableAudioVolumeEvaluation(interval);
    }

    /**
     * Not passed to the backend: the music player applies this volume to all music pieces at once.
     */
    public void setMixVolume(int volume) {
        musicPlayer.setAllMusicVolume(volume);
    }

    // remote streams
    public void startRemoteView(String userId, int streamType, BRTCView view) {
        backend.startRemoteView(userId, streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        backend.stopRemoteView(userId, streamType);
    }

    /**
     * Adds a further view on a user's stream. removeRemoteView undoes this only in a backend that
     * overrides removeRemoteSubView, since the base method does nothing.
     */
    public void addRemoteView(String userId, int streamType, BRTCView view) {
        backend.attachRemoteSubView(userId, streamType, view);
    }

    public void updateRemoteView(String userId, int streamType, BRTCView view) {
        backend.updateRemoteView(userId, streamType, view);
    }

    public void removeRemoteView(String userId, int streamType, BRTCView view) {
        backend.removeRemoteSubView(userId, streamType, view);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        backend.muteRemoteAudio(userId, mute);
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        backend.muteRemoteVideo(userId, mute);
    }

    /**
     * A backend that keeps the base muteRemoteVideoByType mutes all of the user's video, whatever
     * streamType is.
     */
    public void muteRemoteVideoStreamByType(String userId, int streamType, boolean mute) {
        backend.muteRemoteVideoByType(userId, streamType, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        backend.muteAllRemoteAudio(mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        backend.muteAllRemoteVideo(mute);
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        backend.setRemoteAudioVolume(userId, volume);
    }

    public int setRemoteVideoStreamType(String userId, int streamType) {
        return backend.setRemoteStreamType(userId, streamType);
    }

    public void setRemoteViewFillMode(String userId, BrtcTypes.FillMode fillMode) {
        backend.setRemoteFillMode(userId, fillMode);
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        backend.setRemoteRotation(userId, rotation);
    }

    public void setRemoteViewMirror(String userId, BrtcTypes.StreamType streamType, BrtcTypes.MirrorType mirrorType) {
        backend.setRemoteStreamParams(userId, streamType, mirrorType);
    }

    public void snapShotVideo(String userId, BrtcTypes.StreamType streamType, BRTCListener.SnapshotCallback callback) {
        backend.snapshotVideo(userId, streamType, callback);
    }

    // screen sharing
    public void startScreenCapture(VideoConfig config, PreviewContainer container) {
        // Screen sharing with no stream type or view given. startScreenCaptureWithView names both.
        backend.startScreenShareDefault(config, container);
    }

    public void startScreenCaptureWithView(int streamType, BRTCView view, VideoConfig config, PreviewContainer container) {
        backend.startScreenShare(streamType, view, config, container);
    }

    public void pauseScreenCapture() {
        backend.pauseScreenCapture();
    }

    public void resumeScreenCapture() {
        backend.resumeScreenCapture();
    }

    public void stopScreenCapture() {
        backend.stopScreenCapture();
    }

    // messages, settings, controls
    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        // The boolean is the backend's own result, passed back as it is.
        return backend.sendCustomCmd(cmdId, data, reliable, ordered);
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return backend.sendSeiMessage(data, repeatCount);
    }

    public void setNetworkQosParam(BrtcTypes.QosParams qosParams) {
        backend.setNetworkQos(qosParams);
    }

    public void setLogLevel(BrtcTypes.LogLevel level) {
        backend.setLogLevel(level);
    }

    /**
     * The JSON text is handed to setExtraParameters as it is, without being parsed here.
     */
    public void callExperimentalAPI(String json) {
        backend.setExtraParameters(json);
    }

    /**
     * Returns the controller bound to the backend in the constructor, so settings made through it
     * act on this adapter's backend.
     */
    public BeautyControl getBeautyControl() {
        return beautyController;
    }

    public DeviceControl getDeviceControl() {
        return deviceController;
    }

    public MusicPlayback getMusicPlayback() {
        return musicPlayer;
    }
}
