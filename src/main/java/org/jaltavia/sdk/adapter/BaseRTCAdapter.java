/*
 * Serves as the shared base of every media backend. The constructor starts a named HandlerThread
 * with a Handler on its looper; post queues work on that thread and destroy quits it. The app id,
 * room id and user id are copied from the params at construction, and every telemetry builder
 * reads roomId and userId when it runs. The builders nest: buildJoinRoom gives user and room, and
 * buildUnpublish adds the stream. The track, publish, leave and profile records start from these,
 * while subscription records start from buildUnsubscribeParams. buildMessage then wraps any record
 * as the data of one JSON event. A few methods have defaults a backend may override; the rest are
 * abstract.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.core.config.AudioConfig;
import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;

/**
 * One media backend (BRTC, or the third-party one) behind BRTCAdapter. Each backend has its own thread (named by
 * the backend) for its callbacks, the session's ids, and the telemetry messages it sends about the session.
 */
public abstract class BaseRTCAdapter {
    protected final Context context;
    protected final String appId;
    /**
     * Not final, so a subclass may change it after construction; the builders below use whatever
     * value it holds at call time.
     */
    protected String roomId;
    protected String userId;
    protected final Gson gson = new Gson();
    /**
     * Started in the constructor and quit in destroy; post checks that it is alive before
     * queueing.
     */
    protected final HandlerThread thread;
    protected final Handler handler;

    protected BaseRTCAdapter(AdapterParams params, String threadName) {
        this.context = params.context;
        this.appId = params.app;
        this.roomId = params.room;
        this.userId = params.user;
        this.thread = new HandlerThread(threadName);
        // Must start before getLooper is called: getLooper returns null for a thread that is not
        // alive, and the Handler could not then be made.
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Runs the task on this backend's thread.
     */
    public void post(Runnable task) {
        // A task posted after the thread has ended is dropped silently. While quitSafely is in
        // progress the queue also refuses new tasks, so nothing posted after destroy runs.
        if (thread.isAlive()) {
            handler.post(task);
        }
    }

    /**
     * 0 disconnected, 1 connecting, 2 connected; -1 when the backend does not tell.
     */
    public int getConnectionStatus() {
        // Backends that know the state override this; callers should read -1 as unknown.
        return -1;
    }

    /**
     * The local main stream's state; -1 when the backend does not tell.
     */
    public int getStreamStatus() {
        return -1;
    }

    /**
     * Takes one local preview view away; a backend with a single preview has nothing to remove.
     */
    public void removePreviewView(BRTCView view) {
    }

    /**
     * Takes a view off a user's stream; a backend with one view per stream has nothing to remove.
     */
    public void removeRemoteSubView(String userId, int streamType, BRTCView view) {
    }

    /**
     * Mutes one of a user's video streams; a backend without per-stream muting mutes the user's video.
     */
    public void muteRemoteVideoByType(String userId, int streamType, boolean mute) {
        // Falls back to muting every video stream of the user, so streamType has no effect unless
        // a backend overrides this.
        muteRemoteVideo(userId, mute);
    }

    public void destroy() {
        // quitSafely lets messages that are already due run and drops delayed ones. An override of
        // destroy that does not call this leaves the thread running.
        thread.quitSafely();
    }

    /**
     * One telemetry event: {event, room, call, user, client_ts, server_ts, id, comments, data}.
     */
    protected String buildMessage(String eventName, JsonObject eventParams, String roomId, String callId,
                                  long clientTs, long serverTs, int id, String comments) {
        // Example: with userId u1, buildMessage("join", buildJoinRoom(), "r1", "c1", 1000, 0, 7,
        // "ok") gives {event:join, room:r1, call:c1, user:u1, client_ts:1000, server_ts:0, id:7,
        // comments:ok, data:{user:u1, room:…}}.
        JsonObject message = new JsonObject();
        message.addProperty("event", eventName);
        message.addProperty("room", roomId);
        message.addProperty("call", callId);
        // The user comes from the field, not from a parameter, so every event carries the local
        // user even when room and call are passed in.
        message.addProperty("user", userId);
        message.addProperty("client_ts", clientTs);
        message.addProperty("server_ts", serverTs);
        message.addProperty("id", id);
        message.addProperty("comments", comments);
        message.add("data", eventParams);
        // By default Gson leaves null-valued properties out of the text, so a null room, call,
        // comments or data drops that key.
        return gson.toJson(message);
    }

    /**
     * The state a subscription to a user goes to: which of audio and video are received.
     */
    protected JsonObject buildSubscribeParams(boolean audio, boolean video, String remoteUserId) {
        // Built on the unsubscribe record, so the keys come in the order stream, user, room,
        // audio, video. For example, userId u1, roomId r1, remote u2, audio true and video false
        // give {stream:u2, user:u1, room:r1, audio:true, video:false}.
        JsonObject params = buildUnsubscribeParams(remoteUserId);
        params.addProperty("audio", audio);
        params.addProperty("video", video);
        return params;
    }

    protected JsonObject buildJoinRoom() {
        JsonObject params = new JsonObject();
        params.addProperty("user", userId);
        params.addProperty("room", roomId);
        return params;
    }

    protected JsonObject buildLeaveRoom(String leaveType) {
        // The same user and room as the join record, plus the leave type.
        JsonObject params = buildJoinRoom();
        params.addProperty("type", leaveType);
        return params;
    }

    /**
     * A publish record: kind ("camera"/"screen"), the stream's user, which tracks it has and sends, its video size,
     * rate, bitrate and codec, its type (0 main) and a label.
     */
    protected JsonObject buildPublish(String kind, String streamUserId, boolean hasAudio, boolean hasVideo,
                                      boolean audioEnabled, boolean videoEnabled, int width, int height, int fps,
                                      int bitrate, String codec, int type, String label) {
        // Built on the unpublish record (user, room, stream). has_audio and has_video say which
        // tracks the stream has; audio and video say whether each is sent.
        JsonObject params = buildUnpublish(streamUserId);
        params.addProperty("kind", kind);
        params.addProperty("has_audio", hasAudio);
        params.addProperty("has_video", hasVideo);
        params.addProperty("audio", audioEnabled);
        params.addProperty("video", videoEnabled);
        params.addProperty("width", width);
        params.addProperty("height", height);
        params.addProperty("fps", fps);
        params.addProperty("bitrate", bitrate);
        params.addProperty("codec", codec);
        params.addProperty("type", type);
        params.addProperty("label", label);
        return params;
    }

    protected JsonObject buildUnpublish(String streamUserId) {
        JsonObject params = buildJoinRoom();
        params.addProperty("stream", streamUserId);
        return params;
    }

    protected JsonObject buildVideoProfile(int width, int height) {
        // The join record plus the encoded width and height.
        JsonObject params = buildJoinRoom();
        params.addProperty("width", width);
        params.addProperty("height", height);
        return params;
    }

    protected JsonObject buildVideoEnable(String streamUserId) {
        return buildTrackState(streamUserId, "video", true);
    }

    protected JsonObject buildVideoDisable(String streamUserId) {
        return buildTrackState(streamUserId, "video", false);
    }

    protected JsonObject buildAudioEnable(String streamUserId) {
        return buildTrackState(streamUserId, "audio", true);
    }

    protected JsonObject buildAudioDisable(String streamUserId) {
        return buildTrackState(streamUserId, "audio", false);
    }

    /**
     * Example: with userId u1 and roomId r1, buildVideoDisable("u2") gives {user:u1, room:r1,
     * stream:u2, video:false}. The audio builders differ only in the key.
     */
    private JsonObject buildTrackState(String streamUserId, String track, boolean enabled) {
        JsonObject params = buildUnpublish(streamUserId);
        params.addProperty(track, enabled);
        return params;
    }

    protected JsonObject buildUnsubscribeParams(String remoteUserId) {
        // Built from scratch rather than from buildJoinRoom, so stream comes before user and room
        // in the output.
        JsonObject params = new JsonObject();
        params.addProperty("stream", remoteUserId);
        params.addProperty("user", userId);
        params.addProperty("room", roomId);
        return params;
    }

    /**
     * Each backend implements every method below in its own terms. BRTCAdapter passes most of its
     * calls to these, often under another name.
     */
    public abstract void setNetworkQos(BrtcTypes.QosParams qos);

    public abstract int setLocalVideoProcessCallback(int pixelFormat, int bufferType, BRTCListener.VideoProcessListener listener);

    public abstract void setLogDirectory(String path);

    public abstract void muteRemoteVideo(String userId, boolean isMuted);

    public abstract int getPlayoutVolume();

    public abstract void setEncoderRotation(BrtcTypes.Rotation rotation);

    public abstract void switchRole(BrtcTypes.BrtcRole role);

    public abstract void setExtraParameters(String parameters);

    public abstract int enableEncSmallVideoStream(boolean enable, VideoConfig videoEncoderParams);

    public abstract void enterRoom(BrtcTypes.BrtcParams param);

    public abstract void setVideoEncoderParam(VideoConfig videoEncoderParam);

    public abstract void startRemoteView(String userId, int streamType, BRTCView view);

    public abstract void startScreenShare(int streamType, BRTCView view, VideoConfig videoEncoderParams, PreviewContainer container);

    public abstract void setCaptureVolume(int volume);

    public abstract void setLogLevel(BrtcTypes.LogLevel level);

    public abstract void setWatermark(Bitmap watermark, int streamType, float x, float y, float fWidthRatio);

    public abstract void setLocalRotation(int rotation);

    public abstract void startLocalPreview(boolean frontCamera, BRTCView view);

    public abstract boolean sendCustomCmd(int cmdID, byte[] data, boolean reliable, boolean ordered);

    public abstract void muteLocalAudio(boolean isMuted);

    public abstract void muteAllRemoteVideo(boolean isMuted);

    public abstract int setRemoteStreamType(String userId, int streamType);

    public abstract void setAudioRoute(BrtcTypes.AudioMode mode);

    public abstract void updateRemoteView(String userId, int streamType, BRTCView view);

    public abstract void setSystemVolumeType(BrtcTypes.VolumeType type);

    public abstract void setMuteImage(Bitmap bitmap, int fps);

    public abstract void setRemoteAudioVolume(String userId, int volume);

    public abstract void setPlayoutVolume(int volume);

    public abstract void enableAudioVolumeEvaluation(int repeat);

    public abstract boolean enableTorch(boolean enable);

    public abstract void stopRemoteView(String uid, int streamType);

    public abstract void setRemoteFillMode(String userId, BrtcTypes.FillMode mode);

    public abstract void setLocalMirror(MirrorModes.MirrorMode mode);

    public abstract void setRemoteStreamParams(String uid, BrtcTypes.StreamType streamType, BrtcTypes.MirrorType mirrorType);

    public abstract boolean isCameraTorchSupported();

    public abstract boolean isCameraZoomSupported();

    public abstract void setVideoEncoderMirror(boolean isMirror);

    public abstract boolean sendSeiMessage(byte[] data, int streamType);

    public abstract void applyAudioParams(AudioConfig config);

    public abstract void leaveRoom();

    public abstract void startScreenShareDefault(VideoConfig videoEncoderParams, PreviewContainer container);

    public abstract void muteAllRemoteAudio(boolean isMuted);

    public abstract void muteRemoteAudio(String userId, boolean isMuted);

    public abstract void setRemoteRotation(String userId, int rotation);

    public abstract int getCaptureVolume();

    public abstract void pauseScreenCapture();

    public abstract void muteLocalVideo(boolean isMuted);

    public abstract void resumeScreenCapture();

    public abstract void setChannelKey(String channelKey);

    public abstract void setAudioFrameListener(BRTCListener.AudioFrameListener listener);

    public abstract void setZoom(int value);

    public abstract void stopLocalPreview();

    public abstract void stopScreenCapture();

    public abstract void switchCamera();

    public abstract void startLocalAudio(BrtcTypes.AudioQuality quality);

    public abstract void setListener(BRTCListener listener);

    public abstract void setGravitySensorMode(BrtcTypes.GSensorMode mode);

    public abstract void stopLocalAudio();

    public abstract void snapshotVideo(String userId, BrtcTypes.StreamType streamType, BRTCListener.SnapshotCallback callback);

    public abstract void setRemoteFillModeDefault(BrtcTypes.FillMode mode);

    public abstract void setStreamMode(int streamMode);

    public abstract void setRemoteStreamMode(String uid, int streamType, boolean mainView);

    public abstract void attachRemoteSubView(String uid, int streamType, BRTCView view);

    public abstract void setLocalSubView(BRTCView view);

    public abstract void setPreviewView(BRTCView view);

    public abstract void updateRemoteSubView(String uid, int streamType, BRTCView view);

    public abstract void setSubscribeList(String[] userIdList);
}
