/*
 * Runs a process-wide real-time audio/video engine that hands every public call to a BRTCAdapter
 * on one worker thread. Each public method takes sLock, checks that the worker handler and thread
 * are still live, and then either posts the matching private Impl method or, when it returns a
 * value, runs that method on the worker and hands back its result. When the worker is missing, the
 * call falls back to -1, false or null. The Impl methods log, validate user ids and parameters,
 * turn public types into adapter settings, and do nothing once the adapter is null. sharedInstance
 * must run first to build the engine and bind the adapter and worker; destroyInstance releases the
 * adapter and detaches the worker.
 */
package org.jaltavia.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.baijiayun.ThreadUtils;
import com.baijiayun.utils.LogObserver;
import com.baijiayun.utils.LogUtil;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.MirrorModes;
import org.jaltavia.sdk.adapter.worker.WorkerThreadHolder;
import org.jaltavia.sdk.utils.ParamsValidator;

public class BRTCRootEngine extends BRTCEngine {
    /**
     * Tag used by both the android Log calls and the LogUtil calls in this class, so all of its
     * lines can be filtered together.
     */
    private static final String TAG = "BRTC-root";
    /**
     * Holds the single engine. It is volatile so that the unlocked null checks in sharedInstance
     * and destroyInstance see an engine that was fully built and published inside sLock.
     */
    private static volatile BRTCRootEngine sInstance = null;
    /**
     * Class-wide lock shared by creation, destruction and every public dispatch. Because
     * destroyInstance clears handler and thread while holding it, a dispatch can never pass its
     * liveness check and then post onto a handler that is being torn down. Calls that return a
     * value keep holding it until the worker hands back the result, so they are serialized with
     * all other dispatches.
     */
    private static final Object sLock = new Object();
    /**
     * Set by initAdapter and read by the Impl methods running on the worker. destroyInstance's
     * release step sets it to null, after which every Impl method either skips its work or returns
     * its fallback value.
     */
    private BRTCAdapter adapter = null;
    /**
     * Worker thread taken from WorkerThreadHolder. A dispatch goes through only while this is
     * non-null and alive, together with handler.
     */
    private Thread thread;
    /**
     * Handler for the worker thread. Posting to it keeps the Impl calls in the order the caller
     * made them, for example a joinRoom followed by startLocalPreview.
     */
    private Handler handler;

    /**
     * Start in milliseconds of the current one-second rate-limit window for custom command
     * messages. Zero means nothing has been sent yet, which forces a fresh window on the first
     * send.
     */
    private long msgWindowStart = 0;
    /**
     * Number of custom command messages accepted in the current window. At most 30 are allowed
     * before the window resets.
     */
    private int msgCount = 0;
    /**
     * Total payload bytes accepted in the current window. The limit is 8000, checked together with
     * msgCount.
     */
    private long msgBytes = 0;

    @Override
    public String getSdkVersion() {
        return "2.6.6";
    }

    @Override
    public void joinRoom(BrtcTypes.BrtcParams brtcParams) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> joinRoomImpl(brtcParams));
            }
        }
    }

    @Override
    public void exitRoom() {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> exitRoomImpl());
            }
        }
    }

    @Override
    public void setVideoMuteImage(Bitmap image, int gradientTime) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setVideoMuteImageImpl(image, gradientTime));
            }
        }
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteLocalVideoImpl(mute));
            }
        }
    }

    @Override
    public void addRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> addRemoteViewImpl(userId, streamType, remoteView));
            }
        }
    }

    @Override
    public void removeRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> removeRemoteViewImpl(userId, streamType, remoteView));
            }
        }
    }

    @Override
    public void updateRemoteView(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> updateRemoteViewImpl(userId, streamType, remoteView));
            }
        }
    }

    @Override
    public void removeLocalPreview(BRTCView brtcView) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> removeLocalPreviewImpl(brtcView));
            }
        }
    }

    @Override
    public void addLocalPreview(BRTCView brtcView) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> addLocalPreviewImpl(brtcView));
            }
        }
    }
    @Override
    public void muteRemoteAudio(String uid, boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteRemoteAudioImpl(uid,mute));
            }
        }
    }
    @Override
    public void muteRemoteVideoStream(String uid, boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteRemoteVideoStreamImpl(uid,mute));
            }
        }
    }
    @Override
    public void muteRemoteStreamByType(String uid, BrtcTypes.StreamType streamType, boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteRemoteStreamByTypeImpl(uid,streamType,mute));
            }
        }
    }
    @Override
    public void muteAllRemoteAudio(boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteAllRemoteAudioImpl(mute));
            }
        }
    }
    @Override
    public void muteAllRemoteVideoStreams(boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteAllRemoteVideoStreamsImpl(mute));
            }
        }
    }

    @Override
    public void muteLocalAudio(boolean mute){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> muteLocalAudioImpl(mute));
            }
        }
    }
    @Override
    public void startRemoteView(String uid, BrtcTypes.StreamType streamType, BRTCView view){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> startRemoteViewImpl(uid,streamType,view));
            }
        }
    }
    @Override
    public void stopRemoteView(String uid, BrtcTypes.StreamType streamType){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> stopRemoteViewImpl(uid,streamType));
            }
        }
    }
    @Override
    public void setRemoteAudioVolume(String uid, int volume){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setRemoteAudioVolumeImpl(uid,volume));
            }
        }
    }
    @Override
    public void startLocalAudio(BrtcTypes.AudioQuality quality){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> startLocalAudioImpl(quality));
            }
        }
    }
    @Override
    public void stopLocalAudio(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> stopLocalAudioImpl());
            }
        }
    }
    @Override
    public void startLocalPreview(boolean frontCamera, BRTCView videoView){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> startLocalPreviewImpl(frontCamera,videoView));
            }
        }
    }
    @Override
    public void stopLocalPreview(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> stopLocalPreviewImpl());
            }
        }
    }
    @Override
    public void setVideoEncoderParam(BrtcTypes.VideoEncParams videoEncParam){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setVideoEncoderParamImpl(videoEncParam));
            }
        }
    }
    @Override
    public void setLocalRenderParams(BrtcTypes.RenderParams renderParam){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setLocalRenderParamsImpl(renderParam));
            }
        }
    }
    @Override
    public void setRemoteRenderParams(String uid, BrtcTypes.StreamType streamType, BrtcTypes.RenderParams renderParam){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setRemoteRenderParamsImpl(streamType,renderParam,uid));
            }
        }
    }
    @Override
    public void snapShotVideo(String uid, BrtcTypes.StreamType type, BRTCListener.SnapshotCallback callback){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> snapShotVideoImpl(uid,type,callback));
            }
        }
    }
    @Override
    public void setVideoEncoderRotation(BrtcTypes.Rotation rotation){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setVideoEncoderRotationImpl(rotation));
            }
        }
    }
    @Override
    public void setVideoEncoderMirror(boolean mirror){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setVideoEncoderMirrorImpl(mirror));
            }
        }
    }
    @Override
    public void setMixVolume(int vol){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setMixVolumeImpl(vol));
            }
        }
    }
    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setDefaultStreamRecvModeImpl(autoRecvAudio,autoRecvVideo));
            }
        }
    }
    @Override
    public void subscribeStreams(String[] userId){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> subscribeStreamsImpl(userId));
            }
        }
    }
    @Override
    public void setMultiStreamEnabled(boolean enabled){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setMultiStreamEnabledImpl(enabled));
            }
        }
    }
    @Override
    public void pauseScreenCapture(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> pauseScreenCaptureImpl());
            }
        }
    }
    @Override
    public void resumeScreenCapture(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> resumeScreenCaptureImpl());
            }
        }
    }
    @Override
    @Deprecated
    public void startScreenCapture(BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> startScreenShare(videoEncParam,videoViewHolder));
            }
        }
    }
    @Override
    public void startScreenCaptureWithView(int videoSource, BRTCView videoView, BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> startScreenCaptureWithViewImpl(videoSource,videoView,videoEncParam,videoViewHolder));
            }
        }
    }
    @Override
    public void stopScreenCapture(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> stopScreenCaptureImpl());
            }
        }
    }

    @Override
    public int enableEncSmallVideoStream(boolean enabled, BrtcTypes.VideoEncParams smallVideoParams) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return enableEncSmallVideoStreamImpl(enabled, smallVideoParams);
                });
            }
            return -1;
        }
    }

    @Override
    public int setRemoteVideoStreamType(String uid, BrtcTypes.StreamType streamType) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return setRemoteVideoStreamTypeImpl(uid, streamType);
                });
            }
            return -1;
        }
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> enableAudioVolumeEvaluationImpl(interval));
            }
        }
    }
    @Override
    public int getConnectionStatus(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return getConnectionStatusImpl();
                });
            }
            return -1;
        }
    }
    @Override
    public int getStreamStatus(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return getStreamStatusImpl();
                });
            }
            return -1;
        }
    }
    @Override
    public BeautyControl getBeautyControl(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return getMediaStats();
                });
            }
            return null;
        }
    }
    @Override
    public MusicPlayback getMusicPlayback(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return getLocalTrackManager();
                });
            }
            return null;
        }
    }
    @Override
    public DeviceControl getDeviceControl(){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return getDeviceManager();
                });
            }
            return null;
        }
    }

    @Override
    public int setLocalVideoProcessListener(int extType, int cmdId, BRTCListener.VideoProcessListener videoProcessListener) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                   return invokeWithCallback(extType,cmdId,videoProcessListener);
                });
            }
            return -1;
        }
    }

    @Override
    public void callExperimentalAPI(String jsonStr) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> {
                        callExperimentalAPIImpl(jsonStr);
                });
            }
        }
    }

    @Override
    public void setSystemVolumeType(BrtcTypes.VolumeType type){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setSystemVolumeTypeImpl(type));
            }
        }
    }
    @Override
    public void setWatermark(Bitmap watermarkBitmap, int streamType, float x, float y, float width){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setWatermarkImage(watermarkBitmap,streamType,x,y,width));
            }
        }
    }
    @Override
    public void switchRole(BrtcTypes.BrtcRole role){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> switchRoleImpl(role));
            }
        }
    }
    @Override
    public void setLogDirPath(String path){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> {
                    Log.i(TAG, "setLogDirPath: "+path);
                    LogUtil.setLogDirPath(path);
                });
            }
        }
    }
    @Override
    public void setConsoleEnabled(boolean enabled){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> {
                    Log.i(TAG, "setConsoleEnabled: "+enabled);
                    LogUtil.setOutputTologcat(enabled);
                });
            }
        }
    }
    @Override
    public void setLogObserver(LogReceiver receiver){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setLogObserverImpl(receiver));
            }
        }
    }
    @Override
    public void setLogLevel(BrtcTypes.LogLevel logLevel){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setLogLevelImpl(logLevel));
            }
        }
    }
    @Override
    public void setAudioCaptureVolume(int vol){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setAudioCaptureVolumeImpl(vol));
            }
        }
    }
    @Override
    public void setAudioPlayoutVolume(int vol){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setAudioPlayoutVolumeImpl(vol));
            }
        }
    }
    @Override
    public void setAudioRoute(int route){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setAudioRouteImpl(route));
            }
        }
    }
    @Override
    public void setAudioFrameListener(BRTCListener.AudioFrameListener audioFrameListener){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setAudioFrameListenerImpl(audioFrameListener));
            }
        }
    }
    @Override
    public void setListener(BRTCListener brtcListener){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setRoomListener(brtcListener));
            }
        }
    }
    @Override
    public void setGSensorMode(BrtcTypes.GSensorMode gSensorMode){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setGSensorModeImpl(gSensorMode));
            }
        }
    }
    @Override
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return sendCustomCmdMsgImpl(cmdID, data, reliable, ordered);
                });
            } else {
                return false;
            }
        }
    }
    @Override
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                return ThreadUtils.invokeAtFrontUninterruptibly(handler, () -> {
                    return sendSEIMsgImpl(data, repeatCount);
                });
            } else {
                return false;
            }
        }
    }
    @Override
    public void setNetworkQosParam(BrtcTypes.QosParams qosParam){
        synchronized (sLock) {
            if (handler != null && thread != null && thread.isAlive()) {
                handler.post(() -> setNetworkQosParamImpl(qosParam));
            }
        }
    }

    /**
     * Logs both flags, then forwards them. When the adapter is null it does nothing.
     */
    private void setDefaultStreamRecvModeImpl(boolean autoRecvAudio, boolean autoRecvVideo) {
        LogUtil.i(TAG, "setDefaultStreamRecvMode, autoRecvAudio: " + autoRecvAudio +
                ", autoRecvVideo: " + autoRecvVideo);
        if (adapter != null) {
            adapter.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
        }
    }

    /**
     * Forwards the G-sensor mode when an adapter exists. It does not log.
     */
    private void setGSensorModeImpl(BrtcTypes.GSensorMode gSensorMode) {
        if (adapter != null) {
            adapter.setGSensorMode(gSensorMode);
        }
    }

    /**
     * Logs the listener's hashCode so separate registrations can be told apart in logs.
     */
    private void setRoomListener(BRTCListener brtcListener) {
        if (adapter != null && brtcListener != null) {
            LogUtil.i(TAG, "setListener: " + brtcListener.hashCode());
            adapter.setListener(brtcListener);
        }
    }

    /**
     * Boxes the adapter's int result for the Callable used by ThreadUtils. Returns -1 when there
     * is no adapter.
     */
    private Integer invokeWithCallback(int extType, int cmdId, BRTCListener.VideoProcessListener videoProcessListener) throws Exception {
        if (adapter != null) {
            return adapter.setLocalVideoProcessListener(extType, cmdId, videoProcessListener);
        }
        return -1;
    }

    /**
     * Checks run in order: adapter, then ParamsValidator.checkRenderParams, whose nonzero code is
     * logged. After that it makes three adapter calls for fill mode, rotation and mirror.
     */
    private void setLocalRenderParamsImpl(BrtcTypes.RenderParams renderParam) {
        LogUtil.i(TAG, "setLocalRenderParams: " + renderParam);
        if (adapter == null) {
            return;
        }
        int rc;
        if ((rc = ParamsValidator.checkRenderParams(renderParam)) != 0) {
            Log.w(TAG, "setLocalRenderParams: render params invalid " + rc);
            return;
        }
        // Any fillMode other than Fit ends up as Fill. For example, Fit stays Fit, while Fill or
        // any other value becomes Fill.
        BrtcTypes.FillMode fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fill;
        if (renderParam.fillMode != BrtcTypes.FillMode.BRTCVideoFillMode_Fill) {
            if (renderParam.fillMode == BrtcTypes.FillMode.BRTCVideoFillMode_Fit) {
                fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fit;
            }
        }
        adapter.setLocalViewFillMode(fillMode);
        // The rotation is sent as its enum ordinal, so reordering the Rotation constants would
        // change the value the adapter receives.
        adapter.setLocalViewRotation(renderParam.rotation.ordinal());
        MirrorModes.MirrorMode mirrorMode;
        // Auto becomes FRONT_HORIZONTAL_REAR_NONE, Enable becomes HORIZONTAL, and every other
        // mirror type becomes NONE.
        switch (renderParam.mirrorType) {
            case BRTCVideoMirrorTypeAuto:
                mirrorMode = MirrorModes.MirrorMode.FRONT_HORIZONTAL_REAR_NONE;
                break;
            case BRTCVideoMirrorTypeEnable:
                mirrorMode = MirrorModes.MirrorMode.HORIZONTAL;
                break;
            default:
                mirrorMode = MirrorModes.MirrorMode.NONE;
        }
        adapter.setLocalViewMirror(mirrorMode);
    }

    /**
     * Validates the user id, then the render params, then requires a non-null stream type. Each
     * failure returns without touching the adapter.
     */
    private void setRemoteRenderParamsImpl(BrtcTypes.StreamType streamType, BrtcTypes.RenderParams renderParam, String userId) {
        LogUtil.i(TAG, "setRemoteRenderParams, type: " + streamType + ", params: " + renderParam);
        if (adapter == null) {
            return;
        }
        int rc;
        if ((rc = ParamsValidator.checkUserId(userId)) != 0) {
            Log.w(TAG, "setRemoteRenderParams: userId[" + userId + "] invalid " + rc);
            return;
        }
        if ((rc = ParamsValidator.checkRenderParams(renderParam)) != 0) {
            Log.w(TAG, "setRemoteRenderParams: render Params invalid " + rc);
            return;
        }

        // A null stream type is dropped silently, with no warning like the two checks above.
        if (streamType == null){
            return;
        }
        // Same mapping as local rendering: Fit stays Fit and everything else becomes Fill.
        BrtcTypes.FillMode fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fill;
        if (renderParam.fillMode != BrtcTypes.FillMode.BRTCVideoFillMode_Fill) {
            if (renderParam.fillMode == BrtcTypes.FillMode.BRTCVideoFillMode_Fit) {
                fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fit;
            }
        }

        adapter.setRemoteViewFillMode(userId, fillMode);
        adapter.setRemoteViewRotation(userId, renderParam.rotation.ordinal());
        // The mirror type is passed through as is, while the local path maps it to a MirrorModes
        // value.
        adapter.setRemoteViewMirror(userId, streamType, renderParam.mirrorType);
    }

    /**
     * Boxes the adapter's connection status for the synchronous call. -1 means there is no
     * adapter.
     */
    private Integer getConnectionStatusImpl() throws Exception {
        if (adapter == null) {
            return -1;
        }
        return adapter.getConnectionStatus();
    }

    /**
     * Same as getConnectionStatusImpl, but reads the stream status.
     */
    private Integer getStreamStatusImpl() throws Exception {
        if (adapter == null) {
            return -1;
        }
        return adapter.getStreamStatus();
    }
    /**
     * Logs and forwards the evaluation interval.
     */
    private void enableAudioVolumeEvaluationImpl(int interval) {
        LogUtil.i(TAG, "enableAudioVolumeEvaluation: " + interval);
        if (adapter != null) {
            adapter.enableAudioVolumeEvaluation(interval);
        }
    }
    /**
     * With null smallVideoParams, a default VideoConfig is sent, so enabling still goes through
     * using whatever defaults VideoConfig sets.
     */
    private Integer enableEncSmallVideoStreamImpl(boolean enabled, BrtcTypes.VideoEncParams smallVideoParams) throws Exception {
        LogUtil.i(TAG, "enableEncSmallVideoStream, enable: " + enabled + ", param: " + smallVideoParams);
        if (adapter ==  null) {
            return -1;
        }
        VideoConfig videoConfig = new VideoConfig();
        if (smallVideoParams != null) {
            videoConfig.bitrateKbps = smallVideoParams.bitrateKbps;
            videoConfig.resolution.width = smallVideoParams.width;
            videoConfig.resolution.height = smallVideoParams.height;
            videoConfig.frameRate = smallVideoParams.fps;
        }
        return adapter.enableEncSmallVideoStream(enabled, videoConfig);
    }
    /**
     * The user id is validated before the adapter null check, and the stream type is sent as its
     * ordinal.
     */
    private Integer setRemoteVideoStreamTypeImpl(String userId, BrtcTypes.StreamType streamType) throws Exception {
        LogUtil.i(TAG, "setRemoteVideoStreamType, userId: " + userId + ", type: " + streamType);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "setRemoteVideoStreamType check userId[" + userId + "] failed.");
            return -1;
        }
        if (adapter == null) {
            return -1;
        }
        return adapter.setRemoteVideoStreamType(userId, streamType.ordinal());
    }

    /**
     * Ignores the call when there is no adapter or no params. Otherwise it copies bitrate, width,
     * height and fps into a fresh VideoConfig.
     */
    private void setVideoEncoderParamImpl(BrtcTypes.VideoEncParams videoEncParam) {
        LogUtil.i(TAG, "setVideoEncoderParam:" + videoEncParam);
        if (adapter == null) {
            return;
        }
        if (videoEncParam == null) {
            return;
        }
        VideoConfig videoConfig = new
                VideoConfig();
        videoConfig.bitrateKbps = videoEncParam.bitrateKbps;
        videoConfig.resolution.width = videoEncParam.width;
        videoConfig.resolution.height = videoEncParam.height;
        videoConfig.frameRate = videoEncParam.fps;
        // Portrait and Landscape map to the matching orientation. Any other resolution mode,
        // including null, becomes ORIENTATION_MODE_AUTO.
        if (videoEncParam.resolutionMode == BrtcTypes.ResolutionMode.BRTCVideoResolutionModePortrait) {
            videoConfig.orientationMode = VideoConfig.OrientationMode.ORIENTATION_MODE_PORTRAIT;
        } else if (videoEncParam.resolutionMode == BrtcTypes.ResolutionMode.BRTCVideoResolutionModeLandscape) {
            videoConfig.orientationMode = VideoConfig.OrientationMode.ORIENTATION_MODE_LANDSACPE;
        } else {
            videoConfig.orientationMode = VideoConfig.OrientationMode.ORIENTATION_MODE_AUTO;
        }
        adapter.setVideoEncoderParam(videoConfig);
    }

    /**
     * The log records only whether an image was given, not its contents. The fps value is the
     * caller's gradientTime.
     */
    private void setVideoMuteImageImpl(Bitmap image, int fps) {
        LogUtil.i(TAG, "setVideoMuteImage, image: " + (image != null) +", fps: "+ fps );
        if (adapter != null) {
            adapter.setVideoMuteImage(image, fps);
        }
    }
    /**
     * Logs the rotation and forwards it when an adapter exists.
     */
    private void setVideoEncoderRotationImpl(BrtcTypes.Rotation rotation) {
        LogUtil.i(TAG, "setVideoEncoderRotation, rotation: " + rotation);
        if (adapter != null) {
            adapter.setVideoEncoderRotation(rotation);
        }
    }

    /**
     * Logs the mirror flag and forwards it when an adapter exists.
     */
    private void setVideoEncoderMirrorImpl(boolean mirror) {
        LogUtil.i(TAG, "setVideoEncoderMirror, mirror: " + mirror);
        if (adapter != null) {
            adapter.setVideoEncoderMirror(mirror);
        }
    }

    /**
     * Rejects an invalid user id before touching the adapter. The volume is passed on without
     * clamping.
     */
    private void setRemoteAudioVolumeImpl(String uid, int volume) {
        LogUtil.i(TAG, "setRemoteAudioVolume, userId: " + uid + ", volume: " + volume);
        if (ParamsValidator.checkUserId(uid) != 0) {
            LogUtil.w(TAG, "setRemoteAudioVolume check userId[" + uid + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.setRemoteAudioVolume(uid, volume);
        }
    }

    /**
     * Forwards the user-id array without validating its entries.
     */
    private void subscribeStreamsImpl(String[] userIds) {
        if (adapter != null) {
            adapter.subscribeStreams(userIds);
        }
    }

    /**
     * Logs the quality and starts local audio capture through the adapter.
     */
    private void startLocalAudioImpl(BrtcTypes.AudioQuality quality) {
        LogUtil.i(TAG, "startLocalAudio: " + quality);
        if (adapter != null) {
            adapter.startLocalAudio(quality);
        }
    }

    /**
     * Validates the user id first, so an invalid id returns before the adapter null check.
     */
    private void snapShotVideoImpl(String userId, BrtcTypes.StreamType type, BRTCListener.SnapshotCallback callback) {
        LogUtil.i(TAG, "snapShotVideo, uid: " + userId + ", type: " + type);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "snapShotVideo check userId[" + userId + "] failed.");
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.snapShotVideo(userId, type, callback);
    }

    /**
     * An invalid user id is logged as a warning and the mute is skipped.
     */
    private void muteRemoteAudioImpl(String uid, boolean mute) {
        LogUtil.i(TAG, "muteRemoteAudio, uid: " + uid + ", mute: " + mute);
        if (ParamsValidator.checkUserId(uid) != 0) {
            LogUtil.w(TAG, "muteRemoteAudio check userId[" + uid + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.muteRemoteAudio(uid, mute);
        }
    }

    /**
     * Logs and forwards the local audio mute.
     */
    private void muteLocalAudioImpl(boolean mute) {
        LogUtil.i(TAG, "muteLocalAudio: " + mute);
        if (adapter != null) {
            adapter.muteLocalAudio(mute);
        }
    }

    /**
     * Logs the flag, then forwards it only when the adapter still exists.
     */
    private void muteLocalVideoImpl(boolean mute) {
        LogUtil.i(TAG, "muteLocalVideo, mute: "+ mute);
        if (adapter == null) {
            return;
        }
        adapter.muteLocalVideo(mute);
    }

    /**
     * Removes a remote view after the user id check. The stream type is sent as its ordinal.
     */
    private void removeRemoteViewImpl(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        LogUtil.i(TAG, "removeRemoteView, userId: " + userId + ", streamType: " + streamType + ", view:" + remoteView);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "removeRemoteView check userId[" + userId + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.removeRemoteView(userId, streamType.ordinal(), remoteView);
        }
    }

    /**
     * Same validation and ordinal conversion as removeRemoteViewImpl, but calls the adapter's
     * update.
     */
    private void updateRemoteViewImpl(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        LogUtil.i(TAG, "updateRemoteView, userId: " + userId + ", streamType: " + streamType +", view: "+ remoteView);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "updateRemoteView check userId[" + userId + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.updateRemoteView(userId, streamType.ordinal(), remoteView);
        }
    }

    /**
     * Same validation and ordinal conversion, but attaches the view for that user and stream.
     */
    private void addRemoteViewImpl(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        LogUtil.i(TAG, "addRemoteView, userId: " + userId + ", streamType: " + streamType + ", view: "+ remoteView);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "addRemoteView check userId[" + userId + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.addRemoteView(userId, streamType.ordinal(), remoteView);
        }
    }

    /**
     * A missing adapter or view returns quietly before the user id is checked, so only a bad id
     * with a real view produces the warning.
     */
    private void startRemoteViewImpl(String userId, BrtcTypes.StreamType streamType, BRTCView remoteView) {
        LogUtil.i(TAG, "startRemoteView, userId: " + userId + ", streamType: " + streamType + ", view: "+ remoteView);
        if (adapter == null || remoteView == null) {
            return;
        }
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "startRemoteView check userId[" + userId + "] failed.");
            return;
        }
        adapter.startRemoteView(userId, streamType.ordinal(), remoteView);
    }

    /**
     * Logs the full payload at verbose level. The adapter's boolean is boxed for the synchronous
     * caller.
     */
    private Boolean sendSEIMsgImpl(byte[] data, int repeatCount) throws Exception {
        LogUtil.v(TAG, "sendSEIMsg, data =" +Arrays.toString(data) +", repeat="+repeatCount);
        if (adapter != null) {
            return adapter.sendSEIMsg(data, repeatCount);
        } else {
            return false;
        }
    }

    /**
     * Checks run in this order: command id range, payload size, the one-second rate limit, then
     * the adapter. Any failure returns false, and the rate limit counts only messages that pass
     * the first two checks.
     */
    private Boolean sendCustomCmdMsgImpl(int cmdID, byte[] data, boolean reliable,  boolean ordered)
            throws Exception {

        // check message
        LogUtil.d(TAG, "sendCustomCmdMsg: cmdID: " + cmdID +
                ", data:" + Arrays.toString(data) +
                ", reliable:" + reliable + ", ordered:" + ordered);
        // Only command ids 1 through 10 inclusive are accepted. For example, 0 and 11 both return
        // false.
        if (cmdID < 0x01 || cmdID > 0x0A) {
            return false;
        }
        // The payload may be at most 1000 bytes, so exactly 1000 is allowed and 1001 is rejected.
        if (data.length > 1000) {
            return false;
        }

        // check flow control: at most 30 messages and 8000 bytes per one-second window
        long now = System.currentTimeMillis();
        // A new window starts on the first message, or when more than 1000 ms have passed. For
        // example, with the window at t=5000, a send at t=6000 stays in it while t=6001 starts a
        // new one with count 1.
        if (msgWindowStart == 0
                || now > msgWindowStart + 1000) {
            msgWindowStart = now;
            msgCount = 1;
            msgBytes = data.length;
        } else if (now <= msgWindowStart + 1000) {
            // Within a window, a message passes while fewer than 30 have been accepted and the
            // byte total stays at or under 8000. For example, 300-byte messages pass 26 times
            // (7800 bytes), and the 27th would reach 8100 and is rejected.
            if (msgCount < 30 && msgBytes + data.length <= 8 * 1000) {
                msgCount += 1;
                msgBytes += data.length;
            } else {
                return false;
            }
        }

        // Returns the adapter's send result, or false when the adapter has been released.
        if (adapter != null) {
            return adapter.sendCustomCmdMsg(cmdID, data, reliable, ordered);
        } else {
            return false;
        }
    }

    /**
     * Forwards the watermark bitmap, stream type and placement without checks or logging.
     */
    private void setWatermarkImage(Bitmap watermarkBitmap, int streamType, float x, float y, float width) {
        if (adapter != null) {
            adapter.setWatermark(watermarkBitmap, streamType, x, y, width);
        }
    }

    /**
     * Logs the raw JSON string before passing it on.
     */
    private void callExperimentalAPIImpl(String jsonStr) {
        LogUtil.i(TAG, "callExperimentalAPI: " + jsonStr);
        if (adapter != null) {
            adapter.callExperimentalAPI(jsonStr);
        }
    }

    /**
     * Logs and forwards the system volume type.
     */
    private void setSystemVolumeTypeImpl(BrtcTypes.VolumeType type) {
        LogUtil.i(TAG, "setSystemVolumeType: " + type);
        if (adapter != null) {
            adapter.setSystemVolumeType(type);
        }
    }

    /**
     * Logs and forwards the requested role.
     */
    private void switchRoleImpl(BrtcTypes.BrtcRole role) {
        LogUtil.i(TAG, "switchRole: " + role);
        if (adapter != null) {
            adapter.switchRole(role);
        }
    }

    /**
     * Forwards the mix volume when an adapter exists.
     */
    private void setMixVolumeImpl(int volume) {
        if (adapter != null) {
            adapter.setMixVolume(volume);
        }
    }

    /**
     * Forwards the multi-stream flag when an adapter exists.
     */
    private void setMultiStreamEnabledImpl(boolean enable) {
        if (adapter != null) {
            adapter.setMultiStreamEnabled(enable);
        }
    }

    /**
     * Logs and forwards the pause.
     */
    private void pauseScreenCaptureImpl() {
        LogUtil.i(TAG, "pauseScreenCapture");
        if (adapter != null) {
            adapter.pauseScreenCapture();
        }
    }

    /**
     * Logs and forwards the resume.
     */
    private void resumeScreenCaptureImpl() {
        LogUtil.i(TAG, "resumeScreenCapture");
        if (adapter != null) {
            adapter.resumeScreenCapture();
        }
    }

    /**
     * Requires an adapter and non-null encoder params for which isValid() is true. Otherwise it
     * returns without logging why.
     */
    private void startScreenShare(BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder) {
        LogUtil.i(TAG, "startScreenCapture, encParam="+videoEncParam +", shareParams="+ videoViewHolder);
        if (adapter == null) {
            return;
        }
        if (videoEncParam != null) {
            if (!videoEncParam.isValid()) {
                return;
            }
        } else {
            return;
        }

        // Only bitrate, size and frame rate are copied here; the orientation handling in
        // setVideoEncoderParamImpl is not applied.
        VideoConfig videoConfig = new
                VideoConfig();
        videoConfig.bitrateKbps = videoEncParam.bitrateKbps;
        videoConfig.resolution.width = videoEncParam.width;
        videoConfig.resolution.height = videoEncParam.height;
        videoConfig.frameRate = videoEncParam.fps;

        // With no view holder the preview stays null, and the adapter gets a container with no
        // preview view.
        PreviewContainer previewContainer = new PreviewContainer();

        if (videoViewHolder == null) {
            previewContainer.preview = null;
        } else {
            previewContainer.preview = videoViewHolder.view;
        }
        adapter.startScreenCapture(videoConfig, previewContainer);
    }

    /**
     * Same validation and config copying as startScreenShare, plus the source value and target
     * view, both passed through unchanged.
     */
    private void startScreenCaptureWithViewImpl(int tbv, BRTCView videoView, BrtcTypes.VideoEncParams videoEncParam, BrtcTypes.VideoViewHolder videoViewHolder) {
        LogUtil.i(TAG, "startScreenCapture, type: " + tbv +", view: " + videoView + ", encParam="+videoEncParam+", shareParams="+videoViewHolder);
        if (adapter == null) {
            return;
        }
        if (videoEncParam != null) {
            if (!videoEncParam.isValid()) {
                return;
            }
        } else {
            return;
        }

        // The VideoConfig is built from the validated encoder params in the same way as
        // startScreenShare.
        VideoConfig videoConfig = new
                VideoConfig();
        videoConfig.bitrateKbps = videoEncParam.bitrateKbps;
        videoConfig.resolution.width = videoEncParam.width;
        videoConfig.resolution.height = videoEncParam.height;
        videoConfig.frameRate = videoEncParam.fps;

        // The preview container is filled from the holder's view, or left null when the holder is
        // absent.
        PreviewContainer previewContainer = new PreviewContainer();

        if (videoViewHolder == null) {
            previewContainer.preview = null;
        } else {
            previewContainer.preview = videoViewHolder.view;
        }
        adapter.startScreenCaptureWithView(tbv, videoView, videoConfig, previewContainer);
    }

    /**
     * Logs and stops screen capture when an adapter exists.
     */
    private void stopScreenCaptureImpl() {
        LogUtil.i(TAG, "stopScreenCapture");
        if (adapter != null) {
            adapter.stopScreenCapture();
        }
    }

    /**
     * Needs both an adapter and a non-null view; otherwise only the log line is written.
     */
    private void addLocalPreviewImpl(BRTCView videoView) {
        LogUtil.i(TAG, "addLocalPreview, videoView: " + videoView);
        if (adapter != null && videoView != null) {
            adapter.addLocalPreview(videoView);
        }
    }

    /**
     * Needs both an adapter and a non-null view before removing the preview.
     */
    private void removeLocalPreviewImpl(BRTCView videoView) {
        LogUtil.i(TAG, "removeLocalPreview, view: "+ videoView);
        if (adapter != null && videoView != null) {
            adapter.removeLocalPreview(videoView);
        }
    }

    /**
     * Skips the adapter when the view is null, so a preview without a target view is never
     * started.
     */
    private void startLocalPreviewImpl(boolean frontCamera, BRTCView videoView) {
        LogUtil.i(TAG, "startLocalPreview, frontCamera:" + frontCamera +", videoView:"+ videoView);
        if (adapter != null && videoView != null) {
            adapter.startLocalPreview(frontCamera, videoView);
        }

    }
    /**
     * Logs and stops the local preview when an adapter exists.
     */
    private void stopLocalPreviewImpl() {
        LogUtil.i(TAG, "stopLocalPreview");
        if (adapter != null) {
            adapter.stopLocalPreview();
        }

    }

    /**
     * Only leaves the room; the adapter stays alive, so a later joinRoom on the same engine can
     * reuse it.
     */
    private void exitRoomImpl() {
        LogUtil.i(TAG, "exitRoom");
        if (adapter != null) {
            adapter.leaveRoom();
        }
    }

    /**
     * Logs the join params and the SDK version before forwarding, so each join attempt records the
     * version in use.
     */
    private void joinRoomImpl(BrtcTypes.BrtcParams brtcParams) {
        LogUtil.i(TAG, "joinRoom with " + brtcParams);
        LogUtil.i(TAG, "SDK version: " + getSdkVersion());
        if (adapter != null) {
            adapter.joinRoom(brtcParams);
        }
    }

    /**
     * Logs and stops local audio when an adapter exists.
     */
    private void stopLocalAudioImpl() {
        LogUtil.i(TAG, "stopLocalAudio");
        if (adapter != null) {
            adapter.stopLocalAudio();
        }
    }

    /**
     * Forwards the audio frame listener when an adapter exists.
     */
    private void setAudioFrameListenerImpl(BRTCListener.AudioFrameListener audioFrameListener) {
        if (adapter != null) {
            adapter.setAudioFrameListener(audioFrameListener);
        }
    }

    /**
     * An invalid user id is logged with the validator's return code, and the stop is skipped.
     */
    private void stopRemoteViewImpl(String userId, BrtcTypes.StreamType streamType) {
        LogUtil.i(TAG, "stopRemoteView, userId: " + userId + ", type: " + streamType);
        int rc;
        if ((rc = ParamsValidator.checkUserId(userId)) != 0) {
            Log.w(TAG, "stopRemoteView: userId[" + userId + "] invalid " + rc);
            return;
        }
        if (adapter != null) {
            adapter.stopRemoteView(userId,streamType.ordinal());
        }
    }

    /**
     * Installs a LogUtil observer that converts each entry's LogUtilLevel to its ordinal and tags
     * it "BRTCSDK" before calling the receiver. This does not depend on the adapter.
     */
    private void setLogObserverImpl(LogReceiver logReceiver) {
        LogUtil.setLogObserver(new LogObserver() {
            @Override
            public void onLog(String s, LogUtil.LogUtilLevel logLevel) {
                logReceiver.onLog(s, logLevel.ordinal(),"BRTCSDK");
            }
        });
    }

    /**
     * Logs through android Log, then lets the adapter apply the level.
     */
    private void setLogLevelImpl(BrtcTypes.LogLevel logLevel) {
        Log.i(TAG, "setLogLevel: " + logLevel);
        if (adapter != null) {
            adapter.setLogLevel(logLevel);
        }
    }

    /**
     * Logs the flag and forwards it only when the adapter is present.
     */
    private void muteAllRemoteVideoStreamsImpl(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteVideoStreams, mute: " + mute);
        if (adapter == null) {
            return;
        }
        adapter.muteAllRemoteVideoStreams(mute);
    }

    /**
     * Logs and forwards the global remote audio mute.
     */
    private void muteAllRemoteAudioImpl(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteAudio, mute: " + mute);
        if (adapter != null) {
            adapter.muteAllRemoteAudio(mute);
        }
    }

    /**
     * Validates the user id first, then needs the adapter, before muting that user's video.
     */
    private void muteRemoteVideoStreamImpl(String userId, boolean mute) {
        LogUtil.i(TAG, "muteRemoteVideoStream, uid: " + userId + ", mute: " + mute);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "muteRemoteVideoStream check userId[" + userId + "] failed.");
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.muteRemoteVideoStream(userId, mute);
    }

    /**
     * After the user id check, sends the stream type's ordinal to the adapter's video-by-type
     * mute.
     */
    private void muteRemoteStreamByTypeImpl(String userId, BrtcTypes.StreamType type, boolean mute) {
        LogUtil.i(TAG, "muteRemoteVideoStream, uid: " + userId+", type: "+type+", mute: " + mute);
        if (ParamsValidator.checkUserId(userId) != 0) {
            LogUtil.w(TAG, "muteRemoteVideoStream check userId[" + userId + "] failed.");
            return;
        }
        if (adapter != null) {
            adapter.muteRemoteVideoStreamByType(userId, type.ordinal(), mute);
        }
    }

    /**
     * Route 0 becomes speakerphone and 1 becomes earpiece. Any other value, such as 2 or -1, keeps
     * the speakerphone default.
     */
    private void setAudioRouteImpl(int route) {
        LogUtil.i(TAG, "setAudioRoute: " + route);
        if (adapter == null) {
            return;
        }
        BrtcTypes.AudioMode audioMode = BrtcTypes.AudioMode.BRTCAudioModeSpeakerphone;
        switch (route) {
            case 0:
                audioMode = BrtcTypes.AudioMode.BRTCAudioModeSpeakerphone;
                break;
            case 1:
                audioMode = BrtcTypes.AudioMode.BRTCAudioModeEarpiece;
                break;
            default:
                break;
        }
        adapter.setAudioRoute(audioMode);
    }

    /**
     * Logs and forwards the playout volume.
     */
    private void setAudioPlayoutVolumeImpl(int volume) {
        LogUtil.i(TAG, "setAudioPlayoutVolume: " + volume);
        if (adapter != null) {
            adapter.setAudioPlayoutVolume(volume);
        }
    }

    /**
     * Logs and forwards the capture volume.
     */
    private void setAudioCaptureVolumeImpl(int volume) {
        LogUtil.i(TAG, "setAudioCaptureVolume: " + volume);
        if (adapter != null) {
            adapter.setAudioCaptureVolume(volume);
        }
    }

    /**
     * Parameters that fail ParamsValidator.checkQosParams are dropped, and only the entry log line
     * records the attempt.
     */
    private void setNetworkQosParamImpl(BrtcTypes.QosParams qosParam) {
        LogUtil.i(TAG, "setNetworkQosParam: " + qosParam);
        if (adapter == null) {
            return;
        }
        if (ParamsValidator.checkQosParams(qosParam) != 0) {
            return;
        }
        LogUtil.i(TAG, "setNetworkQosParam, param=" + qosParam);
        adapter.setNetworkQosParam(qosParam);
    }

    /**
     * Returns the adapter's BeautyControl, or null when the adapter has been released.
     */
    private BeautyControl getMediaStats() throws Exception {
        if (adapter != null) {
            return adapter.getBeautyControl();
        }
        return null;
    }

    /**
     * Returns the adapter's MusicPlayback, or null without an adapter.
     */
    private MusicPlayback getLocalTrackManager() throws Exception {
        if (adapter != null) {
            return adapter.getMusicPlayback();
        }
        return null;
    }

    /**
     * Returns the adapter's DeviceControl, or null without an adapter.
     */
    private DeviceControl getDeviceManager() throws Exception {
        if (adapter != null) {
            return adapter.getDeviceControl();
        }
        return null;
    }


    /**
     * Returns null, without creating anything, when ParamsValidator.checkParams rejects the
     * context. A repeat call returns the existing engine and ignores the new context.
     */
    public static BRTCRootEngine sharedInstance(Context context) {
        int rc = ParamsValidator.checkParams(context);
        if (rc != 0) {
            Log.w(TAG, "sharedInstance: paramsCheck fail" + rc);
            return null;
        }

        // Double-checked locking: the second null check inside sLock stops two threads from each
        // building an engine. The volatile field makes the unlocked first check safe to read.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new BRTCRootEngine();
                    sInstance.initAdapter(context);
                    LogUtil.i(TAG, "init a new brtc instance");
                }
            }
        }
        return sInstance;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void destroyInstance() {
        LogUtil.i(TAG, "Destroy BRTC instance");
        if (sInstance != null) {
            synchronized (sLock) {
                if (sInstance != null && sInstance.adapter != null) {
                    final BRTCRootEngine instance = sInstance;
                    // Destroys the adapter and clears the field. After that, any tasks still
                    // queued for this instance see a null adapter.
                    Runnable release = () -> {
                        instance.adapter.destroy();
                        instance.adapter = null;
                    };
                    // When the worker is live, the release runs on it and this call waits for it,
                    // so the teardown happens on the thread that uses the adapter. Otherwise it
                    // runs on the caller's thread.
                    if (instance.handler != null && instance.thread != null && instance.thread.isAlive()) {
                        ThreadUtils.invokeAtFrontUninterruptibly(instance.handler, Executors.callable(release));
                    } else {
                        release.run();
                    }
                    // Clearing these makes every dispatch guard fail for this instance, so it will
                    // never post to the worker again.
                    instance.thread = null;
                    instance.handler = null;
                }
                // The singleton is cleared even when the adapter was already null, so the next
                // sharedInstance always creates a new engine.
                sInstance = null;
            }
        }
    }

    /**
     * Runs inside sLock from sharedInstance. Only the first call creates the adapter and takes the
     * worker thread and handler from WorkerThreadHolder's instance.
     */
    private void initAdapter(Context context) {
        if (adapter == null) {
            adapter = new BRTCAdapter(context);
            thread = WorkerThreadHolder.getInstance().getThread();
            handler = WorkerThreadHolder.getInstance().getHandler();
        }
        LogUtil.i(TAG, "init with adapter:" + adapter);
    }
}
