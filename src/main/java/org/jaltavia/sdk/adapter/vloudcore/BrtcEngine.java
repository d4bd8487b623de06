/*
 * Turns the app's BRTC calls into VloudClient and VloudStream calls and turns the core's callbacks
 * back into BRTCListener events. enterRoom only starts a join (joining); onRoomJoined moves the
 * engine to inRoom, publishes any camera stream made earlier and starts the statistics timer.
 * leaveRoom undoes all of that, and release runs it before freeing the local streams and the
 * client. The local camera stream is made lazily by cameraStream. publish sends it only while in
 * the room as anchor, so preview or audio started before joining is published once the join
 * completes. Remote streams are grouped per publisher in remoteUsers, and views reach them through
 * canvasFor. Per-user mute sets and the two "all" flags are combined each time mute state is
 * applied.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.FrameLayout;

import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.VideoCapturer;
import com.baijiayun.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.core.config.AudioConfig;
import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;
import org.jaltavia.sdk.adapter.AdapterParams;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.MirrorModes;
import org.jaltavia.sdk.adapter.ScreenCaptureListener;
import org.jaltavia.sdk.adapter.worker.WorkerThreadHolder;
import org.jaltavia.webrtc.sdk.RenderControl;
import org.jaltavia.webrtc.sdk.StreamStatsInfo;
import org.jaltavia.webrtc.sdk.VloudClient;
import org.jaltavia.webrtc.sdk.VloudClientImp;
import org.jaltavia.webrtc.sdk.VloudClientObserver;
import org.jaltavia.webrtc.sdk.VloudMusicObserver;
import org.jaltavia.webrtc.sdk.VloudStream;
import org.jaltavia.webrtc.sdk.VloudStreamObserver;
import org.jaltavia.webrtc.sdk.VloudUser;
import org.jaltavia.webrtc.sdk.bean.JoinConfig;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;

/**
 * The BRTC backend, on the media core behind VloudClient / VloudStream. The local user has a camera stream (camera
 * and microphone) and a screen stream; each remote user's streams are kept in a VloudStreamManager, their canvases
 * in VloudStreamWrappers. Room and stream events from the core arrive on the core's threads and are handed to the
 * listener on this backend's thread. While in a room, statistics are reported every two seconds from the per-stream
 * counters the core reports.
 */
public class BrtcEngine extends BaseRTCAdapter {
    private static final String TAG = "BRTC";
    /**
     * Used both as the timer period and in the byte estimate of reportStatistics. A bitrate in
     * bits per second times 2000 ms, divided by 8000, gives the bytes sent in one interval.
     */
    private static final int STATS_INTERVAL_MS = 2000;
    /**
     * Base64 output never contains ':', so onCustomCommand can split into at most three parts and
     * the payload stays whole.
     */
    private static final String CMD_SEPARATOR = ":";

    /**
     * Made once in the constructor with the app cache directory and freed by VloudClient.destroy
     * in release.
     */
    private final VloudClient client;
    private final CameraCaptureWrapper camera;
    private final BRTCScreenCapture screenCapture;
    /**
     * A single forwarder is kept; setAudioFrameListener only swaps the listener inside it.
     */
    private final AudioFrameForwarder audioFrameForwarder = new AudioFrameForwarder();
    /**
     * Keyed by the publisher's user id, read through stream.getPublishUrl(). Entries are added by
     * onRemoteStreamAdded and dropped by onUserLeft and leaveRoom.
     */
    private final Map<String, VloudStreamManager> remoteUsers = new ConcurrentHashMap<>();
    /**
     * Keyed by stream id (stream.getUserId()). The core's stream observers fill it through
     * computeIfAbsent, and reportStatistics reads it. Entries go in onRemoteStreamRemoved and
     * leaveRoom.
     */
    private final Map<String, StreamCounters> counters = new ConcurrentHashMap<>();
    /**
     * User ids muted one by one. They are recorded even for users without streams yet, so
     * startRemoteView and onRemoteStreamAdded can apply the mute when a stream arrives.
     */
    private final Set<String> mutedVideoUsers = new HashSet<>();
    private final Set<String> mutedAudioUsers = new HashSet<>();
    /**
     * Never null, because setListener puts NullBRTCListener in place of null. Posted tasks read it
     * when they run, not when they are queued.
     */
    private volatile BRTCListener listener = new NullBRTCListener();
    /**
     * Null until cameraStream() first runs, and again after release.
     */
    private VloudStreamWrapper localCamera;
    /**
     * Set only between the screen capturer starting (startScreenStream) and stopScreenStream; null
     * otherwise.
     */
    private VloudStreamWrapper localScreen;
    /**
     * The main layer of the camera stream. setWatermark also uses its resolution to place
     * watermarks.
     */
    private VideoConfig encoderConfig = new VideoConfig();
    /**
     * Null while the small stream is off. When set, buildConfig puts it in front of the main
     * layer.
     */
    private VideoConfig smallStreamConfig;
    /**
     * Kept so that a camera stream made later still gets the filter in cameraStream.
     */
    private VideoFrameProcessor frameProcessor;
    private BrtcTypes.BrtcRole role = BrtcTypes.BrtcRole.BRTCRoleAnchor;
    private boolean autoRecvAudio = true;
    private boolean autoRecvVideo = true;
    /**
     * inRoom is true from onRoomJoined until leaveRoom. joining covers the gap from enterRoom
     * until then. Both false means leaveRoom does nothing and a late onRoomJoined is ignored.
     */
    private boolean inRoom;
    private boolean joining;
    private boolean allRemoteVideoMuted;
    private boolean allRemoteAudioMuted;
    /**
     * Both flags describe the single camera stream, which carries microphone and camera.
     * stopLocalPreview unpublishes only when audio is off, and publish turns loopback off when
     * video is off.
     */
    private boolean localAudioStarted;
    private boolean localVideoStarted;
    /**
     * elapsedRealtime at enterRoom. onRoomJoined reports the milliseconds since then to
     * onEnterRoom.
     */
    private long enterTime;
    /**
     * Pre-incremented, so the first command sent has sequence 1.
     */
    private int commandSeq;
    /**
     * 0 is disconnected, 1 is joining (set by enterRoom) and 2 is connected (onConnected,
     * onRoomJoined, onReconnected).
     */
    private int connectionStatus;
    /**
     * Running byte estimates added up by reportStatistics. leaveRoom does not reset them.
     */
    private long sendBytes;
    private long receiveBytes;
    /**
     * Null when no timer runs. startStatistics replaces it and stopStatistics shuts it down.
     */
    private java.util.concurrent.ScheduledExecutorService statsTimer;

    /**
     * The core globals are set up before the client is created. autoRecvAudio and autoRecvVideo
     * get their first values here and are overwritten by each enterRoom.
     */
    private BrtcEngine(AdapterParams params) {
        super(params, "BrtcJavaThread");
        VloudClient.initGlobals2(context);
        client = VloudClient.create(context.getCacheDir().getAbsolutePath(), new ClientEvents());
        camera = new CameraCaptureWrapper(context);
        screenCapture = new BRTCScreenCapture(context);
        // The handler uses the backend thread's looper, so onScreenCaptureMessage, and with it
        // screen stream creation and teardown, runs on that thread.
        screenCapture.setHandler(new Handler(thread.getLooper(), this::onScreenCaptureMessage));
        screenCapture.setCaptureCallback(new ScreenEvents());
        autoRecvAudio = params.autoRecvAudio;
        autoRecvVideo = params.autoRecvVideo;
    }

    public static BrtcEngine create(AdapterParams params) {
        return new BrtcEngine(params);
    }

    /**
     * Queues the event on the backend thread. The listener is read when the task runs, so a
     * listener set in between still receives the event.
     */
    private void notifyListener(java.util.function.Consumer<BRTCListener> event) {
        post(() -> event.accept(listener));
    }

    // ---------------------------------------------------------------- room

    @Override
    public void setListener(BRTCListener listener) {
        this.listener = listener != null ? listener : new NullBRTCListener();
    }

    @Override
    public void enterRoom(BrtcTypes.BrtcParams param) {
        // The param must be an AdapterParams; any other BrtcParams type throws ClassCastException
        // here.
        AdapterParams params = (AdapterParams) param;
        roomId = params.room;
        userId = params.user;
        role = params.role;
        autoRecvAudio = params.autoRecvAudio;
        autoRecvVideo = params.autoRecvVideo;
        JoinConfig joinConfig = new JoinConfig();
        joinConfig.roomId = params.room;
        joinConfig.userId = params.user;
        joinConfig.uSig = params.sign;
        // The user id doubles as the nickname.
        joinConfig.nickName = params.user;
        joinConfig.platform = "Android";
        // Status 1 and joining mark the join as pending. It ends in ClientEvents.onRoomJoined on
        // success or onConnectError on failure.
        enterTime = SystemClock.elapsedRealtime();
        connectionStatus = 1;
        joining = true;
        // An anchor joins with the role string "anchor"; every other role joins as "audience".
        client.joinRoom(joinConfig, role == BrtcTypes.BrtcRole.BRTCRoleAnchor ? "anchor" : "audience");
    }

    @Override
    public void leaveRoom() {
        // Nothing to undo when neither joined nor joining, so a second leaveRoom sends no second
        // onExitRoom.
        if (!inRoom && !joining) {
            return;
        }
        // Local streams are unpublished but not released, so the camera stream and its preview can
        // be used again in a later room. release frees them.
        unpublish(localCamera);
        unpublish(localScreen);
        // Remote canvases are detached and streams dropped before the maps are cleared, so no view
        // keeps rendering a stream of the old room.
        for (VloudStreamManager user : remoteUsers.values()) {
            for (VloudStreamWrapper wrapper : user.getStreams()) {
                wrapper.clearCanvases();
                wrapper.setStream(null);
            }
        }
        remoteUsers.clear();
        counters.clear();
        // The core leaves only after local and remote state is taken down. onExitRoom always
        // reports reason 0.
        client.leaveRoom();
        inRoom = false;
        joining = false;
        connectionStatus = 0;
        // Stopping the timer also makes any report still queued return early, because inRoom is
        // already false.
        stopStatistics();
        notifyListener(l -> l.onExitRoom(0));
    }

    @Override
    public void switchRole(BrtcTypes.BrtcRole role) {
        // An audience role unpublishes both local streams. An anchor republishes only the camera
        // stream, and only when one exists and the engine is in a room, since publish checks both.
        // onSwitchRole is sent with 0 without waiting for the core.
        this.role = role;
        client.setUserRole(role == BrtcTypes.BrtcRole.BRTCRoleAnchor ? "anchor" : "audience");
        if (role == BrtcTypes.BrtcRole.BRTCRoleAudience) {
            unpublish(localCamera);
            unpublish(localScreen);
        } else if (localCamera != null) {
            publish(localCamera);
        }
        notifyListener(l -> l.onSwitchRole(0, ""));
    }

    @Override
    public int getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public int getStreamStatus() {
        // -1 while there is no camera stream; otherwise the core's state of the local stream.
        return localCamera == null || localCamera.getVideoStream() == null ? -1 : localCamera.getVideoStream().getState();
    }

    @Override
    public void setSubscribeList(String[] userIdList) {
        client.subscribeUsers(userIdList);
    }

    @Override
    public void setStreamMode(int streamMode) {
        client.setDisplayMode(streamMode);
    }

    @Override
    public void setRemoteStreamMode(String uid, int streamType, boolean mainView) {
        // mainView true asks for the big layer, false for the small one. Nothing happens when the
        // user has no matching stream.
        VloudStreamWrapper wrapper = remoteStream(uid, streamType);
        if (wrapper != null) {
            wrapper.setStreamType(mainView ? BrtcTypes.StreamType.BRTCVideoStreamTypeBig : BrtcTypes.StreamType.BRTCVideoStreamTypeSmall);
        }
    }

    @Override
    public void setExtraParameters(String parameters) {
        LogUtil.i(TAG, "setExtraParameters: " + parameters);
        // The text is passed to the core as a message of type "experimental".
        client.sendMessage("experimental", parameters);
    }

    @Override
    public void setChannelKey(String channelKey) {
        client.setToken(channelKey);
    }

    @Override
    public void setLogDirectory(String path) {
        LogUtil.setLogDirPath(path);
    }

    @Override
    public void setLogLevel(BrtcTypes.LogLevel level) {
        // Two LogLevel values share one Severity, and the index is capped at 4. For example,
        // ordinal 5 gives index 2, and ordinal 11 gives 4.
        VloudClient.setLogSeverity(com.baijiayun.Logging.Severity.values()[Math.min(level.ordinal() / 2, 4)]);
    }

    /**
     * Runs on the engine's worker thread, after what is queued there, even when called from another thread.
     */
    @Override
    public void destroy() {
        Handler worker = WorkerThreadHolder.getInstance().getHandler();
        // On the worker thread itself, release runs at once: posting and then waiting would block
        // the very thread that has to run the task. If the worker thread is dead, a posted task
        // would never run, so release also runs directly.
        if (worker.getLooper().isCurrentThread() || !worker.getLooper().getThread().isAlive()) {
            release();
            return;
        }
        // The latch lets the caller wait for release. After 5 seconds the wait ends and destroy
        // returns even if release is still running.
        CountDownLatch released = new CountDownLatch(1);
        worker.post(() -> {
            release();
            released.countDown();
        });
        try {
            released.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void release() {
        // Leaving first unpublishes the local streams before releaseLocal frees them, and notifies
        // onExitRoom if in a room.
        leaveRoom();
        releaseLocal(localCamera);
        releaseLocal(localScreen);
        localCamera = null;
        localScreen = null;
        camera.dispose();
        // The client is destroyed only after every stream is released; the base class is cleaned
        // up last.
        VloudClient.destroy(client);
        super.destroy();
    }

    // ---------------------------------------------------------------- local camera and microphone

    private VloudStreamConfig buildConfig(VideoConfig config, VloudStreamConfig.VideoStreamType type) {
        VloudStreamConfig streamConfig = new VloudStreamConfig().setVideoStreamType(type).setFps(config.frameRate);
        if (type == VloudStreamConfig.VideoStreamType.CAMERA && smallStreamConfig != null) {
            streamConfig.addVideoInfo(new VloudStreamConfig.VideoInfo(smallStreamConfig.resolution.width,
                    smallStreamConfig.resolution.height, smallStreamConfig.bitrateKbps));
        }
        streamConfig.addVideoInfo(new VloudStreamConfig.VideoInfo(config.resolution.width, config.resolution.height, config.bitrateKbps));
        return streamConfig.setAudioEnabled(type == VloudStreamConfig.VideoStreamType.CAMERA);
    }

    /**
     * The camera stream, made on first use: camera capturer, the user's encoder settings, and a FirstFrame sink.
     */
    private VloudStreamWrapper cameraStream() {
        if (localCamera == null) {
            // The stream takes roomId and userId as they are now. A stream made before enterRoom
            // keeps the ids set earlier.
            VloudStream stream = VloudStream.create(buildConfig(encoderConfig, VloudStreamConfig.VideoStreamType.CAMERA), roomId, userId);
            // The observer is tagged as the big stream, so this stream's counters are reported
            // with stream type 0.
            stream.setObserver(new StreamEvents(BrtcTypes.StreamType.BRTCVideoStreamTypeBig));
            VideoCapturer capturer = camera.getVideoCapturer();
            // The capturer follows the facing set on the camera wrapper, which startLocalPreview
            // sets before calling this.
            stream.setVideoCapturer(capturer, 0);
            if (frameProcessor != null) {
                stream.setVideoFilter(frameProcessor);
            }
            // The wrapper is keyed by the stream's own id, the same key counters uses.
            localCamera = new VloudStreamWrapper(userId, stream.getUserId());
            localCamera.setStream(stream);
        }
        return localCamera;
    }

    private void publish(VloudStreamWrapper wrapper) {
        // Each condition makes publish a no-op: no stream, not yet in the room (onRoomJoined
        // publishes later), not an anchor, or already published.
        if (wrapper == null || !inRoom || role != BrtcTypes.BrtcRole.BRTCRoleAnchor || wrapper.isConnected()) {
            return;
        }
        VloudStream stream = wrapper.getVideoStream();
        // publishing starts the stream's capture too: the camera stream of the microphone alone stops it again
        stream.stopPublish();
        // A camera stream published only for the microphone does not loop back local video.
        if (wrapper == localCamera && !localVideoStarted) {
            stream.setLoopback(false);
        }
        client.publishStream(stream);
        stream.stopRecord();
        // CONNECTED marks the wrapper as published. This guards against publishing twice and lets
        // unpublish act.
        wrapper.setState(MirrorModes.StreamState.CONNECTED);
    }

    private void unpublish(VloudStreamWrapper wrapper) {
        // Only published streams are released from the core. The stream object itself stays alive
        // for a later publish or releaseLocal.
        if (wrapper == null || !wrapper.isConnected()) {
            return;
        }
        VloudStream stream = wrapper.getVideoStream();
        stream.pauseAudio();
        stream.resumeVideo();
        client.releaseStream(stream);
        // INITED lets a later publish send the stream again.
        wrapper.setState(MirrorModes.StreamState.INITED);
    }

    private void releaseLocal(VloudStreamWrapper wrapper) {
        // Canvases are cleared and the wrapper detached before the stream is released, so no view
        // is left showing a released stream. The caller then nulls its field.
        if (wrapper != null && wrapper.getVideoStream() != null) {
            VloudStream stream = wrapper.getVideoStream();
            wrapper.clearCanvases();
            wrapper.setStream(null);
            stream.release();
        }
    }

    /**
     * The BRTC canvas shown in a view the app gave: made once per app canvas, in the app canvas's container.
     */
    private VloudViewCanvas canvasFor(BRTCView view, String ownerId) {
        // A BRTC canvas passed straight in is used as it is.
        if (view instanceof VloudViewCanvas) {
            return (VloudViewCanvas) view;
        }
        // Any other kind of view yields null, and every caller then skips the canvas step.
        if (!(view instanceof BRTCAdaptCanvas)) {
            return null;
        }
        BRTCAdaptCanvas adaptCanvas = (BRTCAdaptCanvas) view;
        // The BRTC canvas is stored as the app canvas's real canvas, so later calls with the same
        // app canvas reuse it.
        if (!(adaptCanvas.getRealCanvas() instanceof VloudViewCanvas)) {
            VloudViewCanvas canvas = new VloudViewCanvas(context);
            canvas.setOwnerId(ownerId);
            FrameLayout container = adaptCanvas.getContainer();
            // Attaching to the container touches Android views, so it is posted to the main
            // thread. The canvas is returned before that attachment has run.
            new Handler(Looper.getMainLooper()).post(() -> canvas.setViewContainer2(container));
            adaptCanvas.setRealCanvas(canvas);
        }
        return (VloudViewCanvas) adaptCanvas.getRealCanvas();
    }

    @Override
    public void startLocalPreview(boolean frontCamera, BRTCView view) {
        // Facing is set before cameraStream, so a stream made here starts with the asked-for
        // camera.
        camera.setFacing(frontCamera ? CameraCaptureWrapper.Facing.FRONT : CameraCaptureWrapper.Facing.BACK);
        VloudStreamWrapper wrapper = cameraStream();
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (canvas != null) {
            canvas.setPreview(true);
            wrapper.addCanvas(canvas);
        }
        VloudStream stream = wrapper.getVideoStream();
        localVideoStarted = true;
        // Loopback shows the captured video locally. The listener hears that video is unmuted,
        // then publish sends the stream if the engine is in a room as anchor.
        stream.setLoopback(true);
        notifyListener(l -> l.onLocalVideoMuted(false));
        publish(wrapper);
    }

    @Override
    public void setPreviewView(BRTCView view) {
        // Makes the camera stream if needed and adds the view. Unlike startLocalPreview, it does
        // not turn on loopback or publish.
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (canvas != null) {
            canvas.setPreview(true);
            cameraStream().addCanvas(canvas);
        }
    }

    @Override
    public void removePreviewView(BRTCView view) {
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (localCamera != null && canvas != null) {
            localCamera.removeCanvas(canvas);
        }
    }

    @Override
    public void setLocalSubView(BRTCView view) {
        VloudViewCanvas canvas = canvasFor(view, userId);
        // Ignored while no screen stream exists.
        if (localScreen != null && canvas != null) {
            localScreen.addCanvas(canvas);
        }
    }

    @Override
    public void stopLocalPreview() {
        if (localCamera == null) {
            return;
        }
        // The flag is cleared first, so a later publish of an audio-only stream leaves loopback
        // off.
        localVideoStarted = false;
        localCamera.getVideoStream().setLoopback(false);
        localCamera.clearCanvases();
        // While the microphone is on, the same stream carries the audio, so it stays published.
        if (!localAudioStarted) {
            unpublish(localCamera);
        }
    }

    @Override
    public void muteLocalVideo(boolean isMuted) {
        if (localCamera != null) {
            localCamera.getVideoStream().setMirror(!isMuted);
            localCamera.setVideoMuted(isMuted);
        }
        // The listener is told even when no camera stream exists.
        notifyListener(l -> l.onLocalVideoMuted(isMuted));
    }

    @Override
    public void setMuteImage(Bitmap bitmap, int fps) {
        if (localCamera != null) {
            localCamera.getVideoStream().setWatermark(bitmap, fps);
        }
    }

    @Override
    public void startLocalAudio(BrtcTypes.AudioQuality quality) {
        // The quality argument is not used. The microphone goes out on the camera stream, so that
        // stream is made if needed and published when the engine is in a room.
        localAudioStarted = true;
        VloudStreamWrapper wrapper = cameraStream();
        client.enableAudioRecord();
        wrapper.getVideoStream().setEnableAudio(true);
        wrapper.setAudioMuted(false);
        publish(wrapper);
    }

    @Override
    public void stopLocalAudio() {
        localAudioStarted = false;
        // Audio is disabled but the stream stays published, even if the preview is stopped too.
        client.disableAudioRecord();
        if (localCamera != null) {
            localCamera.getVideoStream().setEnableAudio(false);
            localCamera.setAudioMuted(true);
        }
    }

    @Override
    public void muteLocalAudio(boolean isMuted) {
        // Mutes the microphone device as a whole, then marks the camera stream and its wrapper to
        // match.
        VloudClient.setMicrophoneMute(isMuted);
        if (localCamera != null) {
            localCamera.getVideoStream().setMuteLocalAudio(isMuted);
            localCamera.setAudioMuted(isMuted);
        }
        notifyListener(l -> l.onLocalAudioMuted(isMuted));
    }

    @Override
    public void setVideoEncoderParam(VideoConfig videoEncoderParam) {
        // Stored for a camera stream made later and used for watermark placement. An existing
        // stream gets new layers below.
        encoderConfig = videoEncoderParam;
        if (localCamera != null) {
            // a local stream takes no new config (setConfig is for received ones): its layers change, and a running
            // camera captures at the new size
            VloudStream stream = localCamera.getVideoStream();
            stream.setVideoLayout(new ArrayList<>(buildConfig(encoderConfig, VloudStreamConfig.VideoStreamType.CAMERA).getVideoInfos()),
                    smallStreamConfig != null ? 1 : 0);
            if (localVideoStarted) {
                stream.startPublish();
            }
        }
    }

    @Override
    public int enableEncSmallVideoStream(boolean enable, VideoConfig videoEncoderParams) {
        // Passing false clears the small layer. The layers are rebuilt from the main config with
        // the new small config, and the method always returns 0.
        smallStreamConfig = enable ? videoEncoderParams : null;
        if (localCamera != null) {
            VloudStreamConfig config = buildConfig(encoderConfig, VloudStreamConfig.VideoStreamType.CAMERA);
            localCamera.getVideoStream().setVideoLayout(new ArrayList<>(config.getVideoInfos()), enable ? 1 : 0);
        }
        return 0;
    }

    @Override
    public void setLocalMirror(MirrorModes.MirrorMode mode) {
        // The camera stream is made if needed. The front flag follows the camera facing at this
        // moment.
        cameraStream().updateMirrorMode(mode, (camera.getFacing() == CameraCaptureWrapper.Facing.FRONT ? MirrorModes.FRONT_FLAG : 0));
    }

    @Override
    public void setRemoteFillModeDefault(BrtcTypes.FillMode mode) {
        cameraStream().setFillMode(mode);
    }

    @Override
    public void setLocalRotation(int rotation) {
        cameraStream().setRotation(rotation);
    }

    @Override
    public void setEncoderRotation(BrtcTypes.Rotation rotation) {
        // The ordinal is folded into VideoRotation by modulo 4; for example, ordinal 5 gives value
        // 1.
        cameraStream().getVideoStream().setVideoRotation(VloudStream.VideoRotation.values()[rotation.ordinal() % 4]);
    }

    @Override
    public void setVideoEncoderMirror(boolean isMirror) {
        cameraStream().getVideoStream().setMirrorMode(isMirror ? VloudStream.MirrorMode.HORIZON_MIRROR : VloudStream.MirrorMode.NO_MIRROR);
    }

    @Override
    public void setWatermark(Bitmap watermark, int streamType, float x, float y, float fWidthRatio) {
        // The sub stream type selects the screen stream, which may be null, making this a no-op.
        // Any other type selects the camera stream, made if needed.
        VloudStreamWrapper wrapper = streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue() ? localScreen : cameraStream();
        if (wrapper != null && watermark != null) {
            // Position and size are fractions of the camera encoder resolution, even for the
            // screen stream. With a width of 1280 and fWidthRatio 0.1, the mark is 128 wide. A
            // 200x100 bitmap then gets a height of 128*100/200 = 64, and x 0.5 places it at 640. A
            // bitmap with zero width gets a height of 0.
            int width = (int) (encoderConfig.resolution.width * fWidthRatio);
            int height = watermark.getWidth() == 0 ? 0 : width * watermark.getHeight() / watermark.getWidth();
            wrapper.getVideoStream().addWatermarkRect("watermark", watermark, (int) (x * encoderConfig.resolution.width),
                    (int) (y * encoderConfig.resolution.height), width, height, 1.0);
        }
    }

    @Override
    public int setLocalVideoProcessCallback(int pixelFormat, int bufferType, BRTCListener.VideoProcessListener listener) {
        // pixelFormat and bufferType are not used. Each call makes a new processor, applied now if
        // a camera stream exists or else when cameraStream makes one. The method always returns 0.
        frameProcessor = new VideoFrameProcessor();
        frameProcessor.setListener(listener);
        if (localCamera != null) {
            localCamera.getVideoStream().setVideoFilter(frameProcessor);
        }
        return 0;
    }

    @Override
    public void setGravitySensorMode(BrtcTypes.GSensorMode mode) {
        // Disabling the gravity sensor forces orientation 0; any other mode passes -1.
        camera.setForceOrientation(mode == BrtcTypes.GSensorMode.BRTC_GSENSOR_MODE_DISABLE ? 0 : -1);
    }

    @Override
    public boolean sendSeiMessage(byte[] data, int repeatCount) {
        VloudStreamWrapper wrapper = localCamera;
        // Fails at once unless the camera stream is published.
        if (wrapper == null || !wrapper.isConnected()) {
            return false;
        }
        boolean sent = false;
        // Sends at least once, so a repeatCount of 0 or less still sends one copy. The result is
        // true if any attempt succeeded.
        for (int i = 0; i < Math.max(1, repeatCount); i++) {
            sent = wrapper.getVideoStream().pushAudioData(data, data.length) || sent;
        }
        return sent;
    }

    // ---------------------------------------------------------------- audio settings

    @Override
    public void setCaptureVolume(int volume) {
        VloudClient.setMicrophoneVolume(volume);
        if (localCamera != null) {
            localCamera.getVideoStream().setVideoBitrate(volume);
        }
    }

    @Override
    public int getCaptureVolume() {
        return VloudClient.getMicrophoneVolume();
    }

    @Override
    public void setPlayoutVolume(int volume) {
        VloudClient.setSpeakerVolume(volume);
    }

    @Override
    public int getPlayoutVolume() {
        return VloudClient.getSpeakerVolume(false);
    }

    @Override
    public void setAudioRoute(BrtcTypes.AudioMode mode) {
        setAudioMode(mode);
    }

    /**
     * Speakerphone or earpiece, for the media core and the system.
     */
    public void setAudioMode(BrtcTypes.AudioMode mode) {
        // Every mode except earpiece routes to the speaker. The setting goes to the core and also
        // to the system AudioManager, which is put in communication mode.
        boolean speaker = mode != BrtcTypes.AudioMode.BRTCAudioModeEarpiece;
        VloudClient.setSpeakerphoneOn(speaker);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(speaker);
        }
    }

    @Override
    public void setSystemVolumeType(BrtcTypes.VolumeType type) {
        // The first VolumeType maps to the voice-call stream; every other one maps to the music
        // stream.
        client.setSystemVolumeType(type == BrtcTypes.VolumeType.values()[0] ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
    }

    @Override
    public void applyAudioParams(AudioConfig config) {
        // The core has a single switch for all three, so it is on if any of echo cancellation,
        // noise suppression or gain control is asked for.
        VloudClient.setAudioProcessingEnabled(config.aecEnabled || config.nsEnabled || config.agcEnabled);
    }

    @Override
    public void setAudioFrameListener(BRTCListener.AudioFrameListener listener) {
        // The listener is always stored. The forwarder is registered only if the core has custom
        // audio.
        audioFrameForwarder.setListener(listener);
        if (VloudClient.getCustomAudio() != null) {
            VloudClient.getCustomAudio().setAudioFrameCallback(audioFrameForwarder);
        }
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval) {
        if (localCamera != null) {
            localCamera.getVideoStream().setLayoutMode(interval);
        }
    }

    // ---------------------------------------------------------------- remote users

    private VloudStreamWrapper remoteStream(String uid, int streamType) {
        // Null for users without streams. The sub type selects the screen stream; every other
        // value selects the user's first non-screen stream.
        VloudStreamManager user = remoteUsers.get(uid);
        if (user == null) {
            return null;
        }
        return streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue()
                ? user.findStreamByType(BrtcTypes.StreamType.BRTCVideoStreamTypeSub)
                : firstMainStream(user);
    }

    private VloudStreamWrapper firstMainStream(VloudStreamManager user) {
        // Returns the first match in the order getStreams gives, or null if the user has only a
        // screen stream.
        for (VloudStreamWrapper wrapper : user.getStreams()) {
            if (!wrapper.isSubStream()) {
                return wrapper;
            }
        }
        return null;
    }

    private void subscribe(VloudStreamWrapper wrapper) {
        // Does nothing if there is no stream or the wrapper is already connected. CONNECTED marks
        // the stream as received.
        if (wrapper != null && wrapper.getVideoStream() != null && !wrapper.isConnected()) {
            VloudStream stream = wrapper.getVideoStream();
            stream.pausePublish();
            stream.stopRecord();
            wrapper.setState(MirrorModes.StreamState.CONNECTED);
        }
    }

    @Override
    public void startRemoteView(String userId, int streamType, BRTCView view) {
        VloudStreamWrapper wrapper = remoteStream(userId, streamType);
        // The canvas is made before the null check, so a BRTC canvas can be set up on the app
        // canvas even when no stream exists yet.
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (wrapper == null || canvas == null) {
            LogUtil.w(TAG, "startRemoteView: no stream of " + userId + " (" + streamType + ")");
            return;
        }
        wrapper.addCanvas(canvas);
        // Only app canvases get a first-frame sink. It reports the stream type taken from the int
        // value, with the frame size.
        if (view instanceof BRTCAdaptCanvas) {
            BrtcTypes.StreamType type = BrtcTypes.StreamType.fromInt(streamType);
            wrapper.setSink(new FirstFrameListener((width, height, adaptCanvas) ->
                    notifyListener(l -> l.onFirstVideoFrame(userId, type.getValue(), width, height)), (BRTCAdaptCanvas) view));
        }
        subscribe(wrapper);
        // Video is shown only if neither this user nor all remote video is muted.
        if (!mutedVideoUsers.contains(userId) && !allRemoteVideoMuted) {
            wrapper.getVideoStream().setLoopback(true);
        }
    }

    @Override
    public void attachRemoteSubView(String uid, int streamType, BRTCView view) {
        // Adds another view to the stream without subscribing or changing mute state.
        VloudStreamWrapper wrapper = remoteStream(uid, streamType);
        VloudViewCanvas canvas = canvasFor(view, uid);
        if (wrapper != null && canvas != null) {
            wrapper.addCanvas(canvas);
        }
    }

    @Override
    public void updateRemoteView(String userId, int streamType, BRTCView view) {
        VloudStreamWrapper wrapper = remoteStream(userId, streamType);
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (wrapper != null && canvas != null) {
            // All views are replaced by the single new one.
            wrapper.clearCanvases();
            wrapper.addCanvas(canvas);
        }
    }

    @Override
    public void updateRemoteSubView(String uid, int streamType, BRTCView view) {
        updateRemoteView(uid, streamType, view);
    }

    @Override
    public void removeRemoteSubView(String userId, int streamType, BRTCView view) {
        VloudStreamWrapper wrapper = remoteStream(userId, streamType);
        VloudViewCanvas canvas = canvasFor(view, userId);
        if (wrapper != null && canvas != null) {
            wrapper.removeCanvas(canvas);
        }
    }

    @Override
    public void stopRemoteView(String uid, int streamType) {
        VloudStreamWrapper wrapper = remoteStream(uid, streamType);
        if (wrapper == null) {
            return;
        }
        // Views and the first-frame sink are removed. A connected stream has its video paused and
        // goes back to INITED, so a later startRemoteView subscribes again.
        wrapper.clearCanvases();
        wrapper.setSink(null);
        if (wrapper.isConnected()) {
            wrapper.getVideoStream().pauseVideo();
            wrapper.setState(MirrorModes.StreamState.INITED);
        }
    }

    @Override
    public void muteRemoteVideo(String userId, boolean isMuted) {
        // The set is updated even for users without streams, so the mute still applies when their
        // stream arrives.
        if (isMuted) {
            mutedVideoUsers.add(userId);
        } else {
            mutedVideoUsers.remove(userId);
        }
        VloudStreamManager user = remoteUsers.get(userId);
        if (user != null) {
            for (VloudStreamWrapper wrapper : user.getStreams()) {
                // Applied to every stream of the user, screen included. The effective mute is this
                // user's mute or the global one.
                applyRemoteVideo(wrapper, isMuted || allRemoteVideoMuted);
            }
        }
    }

    private void applyRemoteVideo(VloudStreamWrapper wrapper, boolean muted) {
        // Wrappers without an attached stream are skipped.
        if (wrapper.getVideoStream() != null) {
            wrapper.getVideoStream().setLoopback(!muted);
            wrapper.setSubVideoMuted(muted);
        }
    }

    @Override
    public void muteRemoteAudio(String userId, boolean isMuted) {
        if (isMuted) {
            mutedAudioUsers.add(userId);
        } else {
            mutedAudioUsers.remove(userId);
        }
        // Only the user's main stream is affected; screen streams are left alone.
        VloudStreamWrapper wrapper = remoteStream(userId, 0);
        if (wrapper != null && wrapper.getVideoStream() != null) {
            wrapper.getVideoStream().setMuteRemoteAudio(!(isMuted || allRemoteAudioMuted));
            wrapper.setSubStreamMuted(isMuted);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean isMuted) {
        // Each user's own setting is replayed, so the new global flag combines with it in
        // muteRemoteVideo.
        allRemoteVideoMuted = isMuted;
        for (String uid : remoteUsers.keySet()) {
            muteRemoteVideo(uid, mutedVideoUsers.contains(uid));
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean isMuted) {
        // As for video: each user's own audio mute is replayed, and the global flag is combined in
        // muteRemoteAudio.
        allRemoteAudioMuted = isMuted;
        for (String uid : remoteUsers.keySet()) {
            muteRemoteAudio(uid, mutedAudioUsers.contains(uid));
        }
    }

    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        VloudStreamWrapper wrapper = remoteStream(userId, 0);
        if (wrapper != null && wrapper.getVideoStream() != null) {
            // The 0 to 100 volume becomes a gain from 0.0 to 1.0; for example, 50 gives 0.5.
            wrapper.getVideoStream().setVolume(volume / 100.0);
        }
    }

    /**
     * 0 big, 1 small: the layer of the user's camera stream that is received.
     */
    @Override
    public int setRemoteStreamType(String userId, int streamType) {
        // Returns -1 when the user has no main stream with an attached stream.
        VloudStreamWrapper wrapper = remoteStream(userId, 0);
        if (wrapper == null || wrapper.getVideoStream() == null) {
            return -1;
        }
        wrapper.setStreamType(BrtcTypes.StreamType.fromInt(streamType));
        wrapper.getVideoStream().setLogLevel(streamType);
        return 0;
    }

    @Override
    public void setRemoteFillMode(String userId, BrtcTypes.FillMode mode) {
        VloudStreamWrapper wrapper = remoteStream(userId, 0);
        if (wrapper != null) {
            wrapper.setFillMode(mode);
        }
    }

    @Override
    public void setRemoteRotation(String userId, int rotation) {
        VloudStreamWrapper wrapper = remoteStream(userId, 0);
        if (wrapper != null) {
            wrapper.setRotation(rotation);
        }
    }

    @Override
    public void setRemoteStreamParams(String uid, BrtcTypes.StreamType streamType, BrtcTypes.MirrorType mirrorType) {
        VloudStreamWrapper wrapper = remoteStream(uid, streamType.getValue());
        if (wrapper != null) {
            // Enable maps to horizontal mirroring and every other type to none. FORCE_FLAG goes
            // with it each time.
            wrapper.updateMirrorMode(mirrorType == BrtcTypes.MirrorType.BRTCVideoMirrorTypeEnable
                    ? MirrorModes.MirrorMode.HORIZONTAL : MirrorModes.MirrorMode.NONE, MirrorModes.FORCE_FLAG);
        }
    }

    @Override
    public void snapshotVideo(String userId, BrtcTypes.StreamType streamType, BRTCListener.SnapshotCallback callback) {
        // The own user id selects a local stream: the sub type gives the screen stream and any
        // other type the camera stream.
        VloudStreamWrapper wrapper = userId.equals(this.userId)
                ? (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub ? localScreen : localCamera)
                : remoteStream(userId, streamType.getValue());
        if (wrapper == null || wrapper.getVideoStream() == null) {
            // With no stream, the callback gets null at once on the calling thread. Otherwise the
            // bitmap is delivered later on the backend thread.
            callback.onSnapshot(userId, null);
            return;
        }
        wrapper.getVideoStream().snapshot(bitmap -> notifyListenerOf(() -> callback.onSnapshot(userId, bitmap)));
    }

    private void notifyListenerOf(Runnable task) {
        post(task);
    }

    // ---------------------------------------------------------------- screen sharing

    @Override
    public void startScreenShare(int streamType, BRTCView view, VideoConfig videoEncoderParams, PreviewContainer container) {
        // streamType and container are not used. The view is attached only if a screen stream
        // already exists, because setLocalSubView ignores it otherwise.
        startScreenShareDefault(videoEncoderParams, container);
        if (view != null) {
            setLocalSubView(view);
        }
    }

    @Override
    public void startScreenShareDefault(VideoConfig videoEncoderParams, PreviewContainer container) {
        // The config is kept until the capturer is ready, when startScreenStream builds the stream
        // from it.
        screenConfig = videoEncoderParams;
        BRTCScreenCapture.ScreenCaptureStatus status = screenCapture.startScreenCapture();
        if (status != BRTCScreenCapture.ScreenCaptureStatus.NO_ERROR) {
            // Any status other than NO_ERROR is reported as error -1308, with the status in the
            // message.
            notifyListener(l -> l.onError(-1308, "screen capture: " + status, null));
        }
    }

    /**
     * Read by startScreenStream; replaced on each startScreenShareDefault.
     */
    private VideoConfig screenConfig = new VideoConfig();

    private boolean onScreenCaptureMessage(Message message) {
        // Returning false for unknown messages lets the Handler fall back to its own
        // handleMessage.
        switch (message.what) {
            case BRTCScreenCapture.MSG_START:
                screenCapture.requestScreenCapturePermission();
                return true;
            case BRTCScreenCapture.MSG_CAPTURE_STARTED:
                // The capture result arrives in arg1, arg2 and the Intent. No stream is made if no
                // capturer can be built.
                ScreenCapturerAndroid capturer = screenCapture.createScreenCapturer(message.arg1, message.arg2, (Intent) message.obj);
                if (capturer != null) {
                    startScreenStream(capturer);
                }
                return true;
            case BRTCScreenCapture.MSG_STOP:
            // Both a requested stop and a capture that stopped on its own tear down the screen
            // stream.
            case BRTCScreenCapture.MSG_CAPTURE_STOPPED:
                stopScreenStream();
                return true;
            default:
                return false;
        }
    }

    private void startScreenStream(ScreenCapturerAndroid capturer) {
        // Each start makes a fresh stream from screenConfig and replaces localScreen. Publishing
        // follows the same room and role rules as for the camera.
        VloudStream stream = VloudStream.create(buildConfig(screenConfig, VloudStreamConfig.VideoStreamType.SCREEN), roomId, userId);
        stream.setObserver(new StreamEvents(BrtcTypes.StreamType.BRTCVideoStreamTypeSub));
        stream.setVideoCapturer(capturer, 0);
        localScreen = new VloudStreamWrapper(userId, stream.getUserId());
        localScreen.setStreamType(BrtcTypes.StreamType.BRTCVideoStreamTypeSub);
        localScreen.setStream(stream);
        stream.setLoopback(true);
        publish(localScreen);
    }

    private void stopScreenStream() {
        VloudStreamWrapper wrapper = localScreen;
        // The stream is unpublished before it is released, and the field is cleared so
        // setLocalSubView and setWatermark skip it.
        if (wrapper != null) {
            unpublish(wrapper);
            releaseLocal(wrapper);
            localScreen = null;
        }
    }

    @Override
    public void pauseScreenCapture() {
        // The listener is notified only when the capture reports that the pause took effect;
        // resume and stop below work the same way.
        if (screenCapture.pauseScreenStream()) {
            notifyListener(BRTCListener::onScreenCapturePaused);
        }
    }

    @Override
    public void resumeScreenCapture() {
        if (screenCapture.resumeScreenStream()) {
            notifyListener(BRTCListener::onScreenCaptureResumed);
        }
    }

    @Override
    public void stopScreenCapture() {
        if (screenCapture.stopScreenCapture()) {
            notifyListener(l -> l.onScreenCaptureStoped(0));
        }
    }

    /**
     * Passes screen capture callbacks on to the app listener on the backend thread.
     */
    private class ScreenEvents implements ScreenCaptureListener {
        @Override
        public void onScreenCaptureStarted() {
            notifyListener(BRTCListener::onScreenCaptureStarted);
        }

        @Override
        public void onScreenCaptureStoped(int reason) {
            notifyListener(l -> l.onScreenCaptureStoped(reason));
        }

        @Override
        public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
            notifyListener(l -> l.onError(errCode, errMsg, extraInfo));
        }
    }

    // ---------------------------------------------------------------- camera device

    public String[] getCameraList() {
        return camera.getDeviceNames();
    }

    public List<CameraEnumerationAndroid.CaptureFormat> getCaptureFormats(String cameraId) {
        return camera.getSupportedFormats(cameraId);
    }

    public int enableAutoFocus(boolean enabled) {
        return camera.enableAutoFocus(enabled);
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return camera.enableTorch(enable);
    }

    public float getCameraZoom() {
        // Reports the camera's maximum zoom ratio.
        return camera.getMaxZoomRatio();
    }

    public boolean isAutoFocusEnabled() {
        return camera.isAutoFocusEnabled();
    }

    public boolean isFrontCamera() {
        return camera.getFacing() == CameraCaptureWrapper.Facing.FRONT;
    }

    public int setCameraFocus(int x, int y) {
        return camera.setFocusPosition(x, y);
    }

    @Override
    public void setZoom(int value) {
        camera.setZoom(value);
    }

    public void setForceOrientation(int orientation) {
        camera.setForceOrientation(orientation);
    }

    /**
     * Switches to the front or back camera; 0 when the switch was asked for or not needed, -1 without a camera.
     */
    public int switchCameraFacing(boolean frontCamera) {
        // Already facing the asked-for way, so there is nothing to switch.
        if (isFrontCamera() == frontCamera) {
            return 0;
        }
        // When the switch fails, the asked-for facing is recorded for a camera stream made later.
        // It is an error (-1) only when a stream already exists.
        if (!camera.switchCamera()) {
            camera.setFacing(frontCamera ? CameraCaptureWrapper.Facing.FRONT : CameraCaptureWrapper.Facing.BACK);
            return localCamera == null ? 0 : -1;
        }
        if (localCamera != null) {
            // The current mirror mode is kept, with the front flag recomputed and forced so the
            // new facing takes effect.
            localCamera.updateMirrorMode(localCamera.getMirrorMode(), (frontCamera ? MirrorModes.FRONT_FLAG : 0) | MirrorModes.FORCE_FLAG);
        }
        return 0;
    }

    @Override
    public void switchCamera() {
        // Toggles between front and back through switchCameraFacing.
        switchCameraFacing(!isFrontCamera());
    }

    @Override
    public boolean isCameraTorchSupported() {
        return camera.isTorchSupported();
    }

    @Override
    public boolean isCameraZoomSupported() {
        return camera.isZoomSupported();
    }

    // ---------------------------------------------------------------- beauty and music

    /**
     * The render settings beauty works through (smoothing as volume, whitening as gain).
     */
    public RenderControl getRenderControl() {
        return VloudClient.getInstance();
    }

    /**
     * Starts a piece of music (its id, path, loops and whether it is published travel in StreamStatsInfo).
     */
    public boolean startPlayMusic(StreamStatsInfo musicInfo) {
        return client.startPlayMusic(musicInfo);
    }

    /**
     * The music calls below pass their ids and values straight to the client.
     */
    public void setMusicObserver(int id, VloudMusicObserver observer) {
        client.setMusicObserver(id, observer);
    }

    public void enableVoiceEarMonitor(boolean earMonitor) {
        client.enableVoiceEarMonitor(earMonitor);
    }

    public long getMusicCurrentPosInMS(int musicId) {
        return client.getMusicCurrentPosInMS(musicId);
    }

    public long getMusicDurationInMS(String musicPath) {
        return client.getMusicDurationInMS(musicPath);
    }

    public void pausePlayMusic(int musicId) {
        client.pausePlayMusic(musicId);
    }

    public void resumePlayMusic(int musicId) {
        client.resumePlayMusic(musicId);
    }

    public void seekMusicToPosInMS(int musicId, int positionMs) {
        client.seekMusicToPosInMS(musicId, positionMs);
    }

    public void setAllMusicVolume(int volume) {
        client.setAllMusicVolume(volume);
    }

    public void setMusicPitch(int musicId, float pitch) {
        client.setMusicPitch(musicId, pitch);
    }

    public void setMusicPlayoutVolume(int musicId, int volume) {
        client.setMusicPlayoutVolume(musicId, volume);
    }

    public void setMusicPublishVolume(int musicId, int volume) {
        client.setMusicPublishVolume(musicId, volume);
    }

    public void setMusicSpeedRate(int musicId, float speedRate) {
        client.setMusicSpeedRate(musicId, speedRate);
    }

    public void setVoiceEarMonitorVolume(int earMonitorVolume) {
        client.setVoiceEarMonitorVolume(earMonitorVolume);
    }

    public void stopPlayMusic(int musicId) {
        client.stopPlayMusic(musicId);
    }

    // ---------------------------------------------------------------- messages and statistics

    /**
     * Sends a custom command to everyone in the room: "cmd:seq:base64".
     */
    @Override
    public boolean sendCustomCmd(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        // Outside a room nothing is sent and the result is false. reliable and ordered are not
        // used.
        if (!inRoom) {
            return false;
        }
        int seq = ++commandSeq;
        // For example, cmdID 7, sequence 3 and data {1, 2, 3} give the text "7:3:AQID". The result
        // is true once the text is handed to the client.
        client.sendCustomCmd(cmdID, cmdID + CMD_SEPARATOR + seq + CMD_SEPARATOR + Base64.encodeToString(data, Base64.NO_WRAP), "");
        return true;
    }

    @Override
    public void setNetworkQos(BrtcTypes.QosParams qos) {
        // Control mode 0 gives true; the preference value is passed through.
        client.setVideoEnabled(qos.controlMode == 0, qos.qosPreference.getValue(), 0);
    }

    /**
     * The latest values the core reported for one stream. userId is the publisher; local and
     * screen are fixed when the entry is made.
     */
    private static class StreamCounters {
        String userId;
        boolean local;
        boolean screen;
        int width;
        int fps;
        long bitrateBps;
    }

    /**
     * Runs on the backend thread through the timer's post. It returns early once leaveRoom has
     * cleared inRoom.
     */
    private void reportStatistics() {
        if (!inRoom) {
            return;
        }
        RtcStatistics statistics = new RtcStatistics();
        statistics.appCpu = org.jaltavia.webrtc.sdk.util.DeviceUtils.getSystemCpu();
        for (StreamCounters counter : counters.values()) {
            // Estimates bytes from the latest bitrate over one interval; for example, 1,200,000
            // bps times 2000 / 8000 gives 300,000 bytes. Local streams add to sendBytes and remote
            // ones to receiveBytes.
            long bytes = counter.bitrateBps * STATS_INTERVAL_MS / 8000;
            if (counter.local) {
                sendBytes += bytes;
                RtcStatistics.LocalStatistics local = new RtcStatistics.LocalStatistics();
                local.width = counter.width;
                local.frameRate = counter.fps;
                local.videoBitrate = (int) (counter.bitrateBps / 1000);
                // Screen streams report the sub type value; camera streams report 0.
                local.streamType = counter.screen ? BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue() : 0;
                statistics.localInfos.add(local);
            } else {
                receiveBytes += bytes;
                RtcStatistics.RemoteStatistics remote = new RtcStatistics.RemoteStatistics();
                remote.userId = counter.userId;
                remote.width = counter.width;
                remote.frameRate = counter.fps;
                remote.videoBitrate = (int) (counter.bitrateBps / 1000);
                remote.streamType = counter.screen ? BrtcTypes.StreamType.BRTCVideoStreamTypeSub.getValue() : 0;
                statistics.remoteInfos.add(remote);
            }
        }
        statistics.sendBytes = sendBytes;
        statistics.receiveBytes = receiveBytes;
        // The listener is called directly, since this already runs on the backend thread.
        listener.onStatistics(statistics);
    }

    /**
     * Statistics every two seconds while in a room (a timer, so they keep their pace whatever the backend thread does).
     */
    private void startStatistics() {
        // Stops any earlier timer first, so joining again never leaves two timers running.
        stopStatistics();
        statsTimer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        // The first report comes after 2 seconds. The timer thread only posts, and the report
        // itself runs on the backend thread.
        statsTimer.scheduleAtFixedRate(() -> post(this::reportStatistics), STATS_INTERVAL_MS, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private void stopStatistics() {
        if (statsTimer != null) {
            // shutdownNow stops future ticks. A report already posted still runs but finds inRoom
            // false.
            statsTimer.shutdownNow();
            statsTimer = null;
        }
    }

    /**
     * One stream's events from the media core: frame counters, first frames, publish state.
     */
    private class StreamEvents extends VloudStreamObserver {
        /**
         * Fixed per stream: big for the camera and remote main streams, sub for screen streams.
         */
        private final BrtcTypes.StreamType streamType;

        StreamEvents(BrtcTypes.StreamType streamType) {
            this.streamType = streamType;
        }

        private StreamCounters countersOf(VloudStream stream) {
            // The entry is made once per stream id, on the first stats callback, and reused after
            // that.
            return counters.computeIfAbsent(stream.getUserId(), id -> {
                StreamCounters counter = new StreamCounters();
                counter.userId = stream.getPublishUrl();
                counter.local = stream.isLocal();
                counter.screen = streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub;
                return counter;
            });
        }

        @Override
        public void onFrameStats(VloudStream stream, long timeStamp, int frameFps, int frameWidth) {
            StreamCounters counter = countersOf(stream);
            // Only the latest values are kept; reportStatistics reads whatever is current.
            counter.fps = frameFps;
            counter.width = frameWidth;
        }

        @Override
        public void onBitrateUpdate(VloudStream stream, long bitrateBps) {
            countersOf(stream).bitrateBps = bitrateBps;
        }

        @Override
        public void onSendFirstLocalVideoFrame(int elapsed) {
            // The elapsed time is not passed on; the listener gets only the stream type.
            notifyListener(l -> l.onSendFirstLocalVideoFrame(streamType.getValue()));
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            notifyListener(BRTCListener::onSendFirstLocalAudioFrame);
        }
    }

    // ---------------------------------------------------------------- room events

    private static boolean isScreen(VloudStream stream) {
        // A stream whose id contains "screen-" is treated as a screen share.
        return stream.getUserId().contains("screen-");
    }

    private void onRemoteStreamAdded(VloudStream stream) {
        String uid = stream.getPublishUrl();
        boolean screen = isScreen(stream);
        BrtcTypes.StreamType type = screen ? BrtcTypes.StreamType.BRTCVideoStreamTypeSub : BrtcTypes.StreamType.BRTCVideoStreamTypeBig;
        // Streams are grouped under the publisher. addStream records the id, and the loop then
        // attaches the stream object to the wrapper with the same id.
        VloudStreamManager user = remoteUsers.computeIfAbsent(uid, VloudStreamManager::new);
        user.addStream(uid, stream.getUserId(), type);
        for (VloudStreamWrapper wrapper : user.getStreams()) {
            if (wrapper.getStreamId().equals(stream.getUserId())) {
                stream.setObserver(new StreamEvents(type));
                wrapper.setStream(stream);
                // Audio mute set earlier for this user is applied at once.
                wrapper.setMuted(mutedAudioUsers.contains(uid));
                // Audio is received automatically only when allowed and present. autoRecvVideo is
                // not consulted here; video starts with startRemoteView.
                if (autoRecvAudio && stream.isAudioEnabled()) {
                    subscribe(wrapper);
                }
            }
        }
        // A screen stream reports sub-stream availability. A main stream reports video and audio
        // availability from its own flags.
        if (screen) {
            listener.onUserSubStreamAvailable(uid, true);
        } else {
            listener.onUserVideoAvailable(uid, stream.isVideoEnabled());
            listener.onUserAudioAvailable(uid, stream.isAudioEnabled());
        }
    }

    private void onRemoteStreamUpdated(VloudStream stream) {
        // Screen stream updates produce no events.
        if (!isScreen(stream)) {
            String uid = stream.getPublishUrl();
            listener.onUserVideoAvailable(uid, stream.isVideoEnabled());
            listener.onUserAudioAvailable(uid, stream.isAudioEnabled());
        }
    }

    private void onRemoteStreamRemoved(VloudStream stream) {
        String uid = stream.getPublishUrl();
        VloudStreamManager user = remoteUsers.get(uid);
        // Dropping the counters stops the stream from being reported. This happens even if its
        // publisher is unknown.
        counters.remove(stream.getUserId());
        if (user != null) {
            // Iterates over a copy because removeStream changes the list being walked.
            for (VloudStreamWrapper wrapper : new ArrayList<>(user.getStreams())) {
                if (wrapper.getStreamId().equals(stream.getUserId())) {
                    wrapper.clearCanvases();
                    wrapper.setStream(null);
                    user.removeStream(wrapper);
                }
            }
        }
        // Reports unavailability to match what onRemoteStreamAdded announced for the same kind of
        // stream.
        if (isScreen(stream)) {
            listener.onUserSubStreamAvailable(uid, false);
        } else {
            listener.onUserVideoAvailable(uid, false);
            listener.onUserAudioAvailable(uid, false);
        }
    }

    private void onCustomCommand(VloudClientImp.MessageInfo message) {
        // A limit of 3 keeps the payload in one piece; for example, "7:3:AQID" splits into "7",
        // "3" and "AQID". Texts with fewer parts are dropped.
        String[] parts = message.text.split(CMD_SEPARATOR, 3);
        if (parts.length != 3) {
            return;
        }
        byte[] data;
        int cmdId;
        int seq;
        try {
            data = Base64.decode(parts[2], Base64.NO_WRAP);
            cmdId = Integer.parseInt(parts[0]);
            seq = Integer.parseInt(parts[1]);
        } catch (IllegalArgumentException e) {
            return;
        }
        listener.onRecvCustomCmdMsg(message.senderId, cmdId, seq, data);
    }

    /**
     * The media core's room events, handed on on this backend's thread.
     */
    private class ClientEvents extends VloudClientObserver {
        @Override
        public void onConnected() {
            // Only the status changes; the join result comes through onRoomJoined.
            post(() -> connectionStatus = 2);
        }

        @Override
        public void onDisConnect() {
            post(() -> {
                connectionStatus = 0;
                listener.onConnectionLost();
            });
        }

        @Override
        public void onReconnecting() {
            post(() -> listener.onTryToReconnect());
        }

        @Override
        public void onReconnected() {
            post(() -> {
                connectionStatus = 2;
                listener.onConnectionRecovery();
            });
        }

        /**
         * Reported both as an error and as a failed enter. onEnterRoom always gets a value of zero
         * or below: 5 becomes -5, and -5 stays -5.
         */
        @Override
        public void onConnectError(int code, String reason) {
            post(() -> {
                connectionStatus = 0;
                listener.onError(code, reason, null);
                listener.onEnterRoom(code < 0 ? code : -code);
            });
        }

        @Override
        public void onRoomJoined(String joinedRoomId) {
            post(() -> {
                // A join that completes after leaveRoom is ignored.
                if (!inRoom && !joining) {
                    return;
                }
                joining = false;
                inRoom = true;
                connectionStatus = 2;
                // The elapsed milliseconds since enterRoom tell the app that the join succeeded.
                listener.onEnterRoom(SystemClock.elapsedRealtime() - enterTime);
                // A camera stream made before the join, for example by a preview, is published now
                // that the engine is in the room.
                if (localCamera != null) {
                    publish(localCamera);
                }
                startStatistics();
            });
        }

        @Override
        public void onTokenExpired(String token) {
            // An expired token is reported as error -3320.
            post(() -> listener.onError(-3320, "token expired", null));
        }

        @Override
        public void onUserJoined(String room, VloudUser user) {
            // The id is read on the core's thread. The posted task skips the local user's own
            // join.
            String uid = user.getUserId();
            post(() -> {
                if (!uid.equals(userId)) {
                    listener.onRemoteUserEnterRoom(uid);
                }
            });
        }

        @Override
        public void onUserLeft(String uid) {
            post(() -> {
                // Removes the user and detaches all their views. onRemoteUserLeaveRoom is sent
                // with reason 0 even for users without streams.
                VloudStreamManager user = remoteUsers.remove(uid);
                if (user != null) {
                    for (VloudStreamWrapper wrapper : user.getStreams()) {
                        wrapper.clearCanvases();
                        wrapper.setStream(null);
                    }
                }
                listener.onRemoteUserLeaveRoom(uid, 0);
            });
        }

        @Override
        public void onUserEvicted(String uid) {
            post(() -> {
                // Only the local user's own eviction leaves the room, which also sends
                // onExitRoom(0).
                if (uid.equals(userId)) {
                    leaveRoom();
                }
            });
        }

        @Override
        public void onStreamAdded(VloudStream stream) {
            post(() -> onRemoteStreamAdded(stream));
        }

        @Override
        public void onStreamUpdated(VloudStream stream) {
            post(() -> onRemoteStreamUpdated(stream));
        }

        @Override
        public void onStreamRemoved(VloudStream stream) {
            post(() -> onRemoteStreamRemoved(stream));
        }

        @Override
        public void onCustomMessageReceived(String room, VloudClientImp.MessageInfo messageInfo) {
            post(() -> onCustomCommand(messageInfo));
        }

        @Override
        public void onMessageReceived(String room, VloudClientImp.MessageInfo messageInfo) {
            // The message text is handed to the app as UTF-8 bytes through the SEI callback.
            post(() -> listener.onRecvSEIMsg(messageInfo.senderId, messageInfo.text.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
