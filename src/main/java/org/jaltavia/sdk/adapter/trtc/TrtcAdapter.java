/*
 * Adapts the TRTC cloud SDK to the common BRTC adapter interface. Public calls become RtcEngine
 * calls, and TRTC callbacks arrive in the inner CloudListener, which updates local bookkeeping and
 * forwards them to the BRTCListener given to setListener. Alongside, the adapter keeps a
 * CanvasBinding per user id and several per-user mute caches. It reports signalling events
 * (publish, subscribe, joinRoom, leaveRoom and others) and converted statistics as JSON over a
 * VloudDataChannel, which is opened in enterRoom and closed and cleared in leaveRoom. Instances
 * come from create, which registers the callback after construction; setListener must run before
 * the engine delivers callbacks, and destroy stops the worker thread and releases the engine.
 */
package org.jaltavia.sdk.adapter.trtc;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.NonNull;

import com.baijiayun.Logging;
import com.baijiayun.utils.LogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jaltavia.core.BRTCListener;
import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.core.config.AudioConfig;
import org.jaltavia.core.config.PreviewContainer;
import org.jaltavia.core.config.VideoConfig;
import org.jaltavia.b.stats.RtcStatistics;
import org.jaltavia.b.stats.RtcStream;
import org.jaltavia.sdk.adapter.AdapterParams;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BaseRTCAdapter;
import org.jaltavia.sdk.adapter.MirrorModes;
import org.jaltavia.sdk.adapter.worker.WorkerThreadHolder;
import org.jaltavia.sdk.utils.LogLevelUtil;
import org.jaltavia.webrtc.sdk.VloudClient;
import org.jaltavia.webrtc.sdk.VloudDataChannel;
import org.jaltavia.webrtc.sdk.util.DeviceUtils;
import org.jaltavia.webrtc.sdk.util.NetworkInfoProvider;
import org.json.JSONException;
import org.json.JSONObject;

public class TrtcAdapter extends BaseRTCAdapter {

    /**
     * Separate log tags for callback traces, statistics dumps and general adapter logging.
     */
    private static final String LISTENER_TAG = "TXRTC-Listener";
    private static final String STATS_TAG = "TXRTC-Stats";
    private static final String TAG = "TXRTC";

    //保存进房参数的部分字段用于Signal事件上报
    private VloudDataChannel dataChannel;
    /**
     * Used as the key for VloudDataChannel.create; enterRoom overwrites it from the room
     * parameters just before creating the channel.
     */
    private String channelKey;
    /**
     * callId and comments are copied into every event built by sendEvent and every statistics
     * report; comments comes from the brtc.app.config key of setExtraParameters.
     */
    private String callId;
    private String comments;
    /**
     * Upper bound checked by toStreamFlag; starts at 2 and is replaced from the room parameters in
     * enterRoom.
     */
    private int maxStreamType = 2;
    /**
     * Compared as a plain string in buildStatistics; String.compareTo is lexicographic, so
     * "8.8.10260" against "7.5" compares '8' with '7', is greater, and the jitterBufferDelay reset
     * is skipped.
     */
    private String sdkVersion = "8.8.10260";  // SDK版本号
    /**
     * Both are filled only from the native_log object of the trtc.global.config key in
     * setExtraParameters.
     */
    private boolean nativeLogEnabled = false;
    private BrtcTypes.LogLevel logLevel = BrtcTypes.LogLevel.BRTCLogLevelInfo;
    /**
     * When true, every statistics report is also written with Log.d under STATS_TAG before it is
     * sent.
     */
    private boolean statsLogEnabled;

    /**
     * Field initializers such as engine run after super() returns and before this body, so engine
     * is already usable for setDefaultRecvMode here; VloudClient globals are initialized before
     * any data channel can be created in enterRoom.
     */
    private TrtcAdapter(AdapterParams params) {
        super(params, "TXJavaThread");
        VloudClient.setLogSeverity(Logging.Severity.LS_ERROR);
        VloudClient.initGlobals2(context);
        canvasBindings = new ConcurrentHashMap<>();
        engine.setDefaultRecvMode(params.autoRecvAudio, params.autoRecvVideo);
        LogUtil.i(TAG, "LiteAVSDK_TRTC version: " + engine.getSdkVersion());
    }

    /**
     * Guards every read and write of dataChannel: sendEvent, the two sends inside buildStatistics,
     * channel creation in enterRoom and closing in leaveRoom.
     */
    private final Object lock = new Object();
    /**
     * Serializes one event with buildMessage, using the current roomId, callId and comments, and
     * sends it. With no channel (before enterRoom or after leaveRoom) the event is dropped without
     * notice. Callers pass the same current time for clientTs and serverTs, and id 1.
     */
    private void sendEvent(String eventName, JsonObject eventParams, long clientTs, long serverTs, int id) {
        synchronized (lock) {
            if(dataChannel != null) {
                String msg = buildMessage(eventName,eventParams,roomId,callId,clientTs,serverTs,id,comments);
                dataChannel.send(msg);
            }
        }
    }

    //设置读取了TRTC的一些属性转换到统一格式
    private RtcStatistics buildStatistics(TRTCStatistics trtcStats) {
        // Copies the scalar TRTC figures into RtcStatistics and sends one JSON report per local
        // and per remote stream entry as a side effect. Loss rates are capped at 100, so an upLoss
        // of 130 is stored as 100 and 40 stays 40. The returned object is what onStatistics passes
        // on.
        RtcStatistics stats = new RtcStatistics();
        stats.appCpu = trtcStats.appCpu;
        stats.rtt = trtcStats.rtt;
        stats.upLoss = Math.min(100,trtcStats.upLoss);
        stats.downLoss = Math.min(100,trtcStats.downLoss);
        stats.sendBytes = trtcStats.sendBytes;
        stats.receiveBytes = trtcStats.receiveBytes;

        stats.localInfos = new ArrayList<>();
        stats.remoteInfos = new ArrayList<>();

        // new_stats is one template shared by every report of this call. The loops overwrite its
        // framerate, bitrate, resolution and extend keys, because JsonObject.add and addProperty
        // replace existing keys. Each report is turned into a string by gson.toJson just before
        // sending, so later overwrites do not change reports already sent.
        JsonObject new_stats = new JsonObject();
        // Only rtt is a real value in the transport entry; the address and candidate fields are
        // empty strings.
        JsonArray transport = new JsonArray();
        JsonObject array1 = new JsonObject();
        array1.addProperty("ip", "");
        array1.addProperty("type", "");
        array1.addProperty("localIp", "");
        array1.addProperty("localCandidateType", "");
        array1.addProperty("remoteCandidateType", "");
        array1.addProperty("networkType", "");
        array1.addProperty("rtt", stats.rtt);
        transport.add(array1);
        JsonObject cpu = new JsonObject();
        cpu.addProperty("appCpu", stats.appCpu);
        // systemCpu is sampled once per call and shared by all reports built from it.
        cpu.addProperty("systemCpu",
            DeviceUtils.getSystemCpu());

        // Packet loss, quality, per-media counters and bandwidth are all zero placeholders; the
        // real loss figures go into upLossRate and downLossRate of each report envelope.
        JsonObject packetLossAudio = new JsonObject();
        packetLossAudio.addProperty("upload", 0);
        packetLossAudio.addProperty("download", 0);
        JsonObject packetLossVideo = new JsonObject();
        packetLossVideo.addProperty("upload", 0);
        packetLossVideo.addProperty("download", 0);
        JsonObject packetLoss = new JsonObject();
        packetLoss.add("audio", packetLossAudio);
        packetLoss.add("video", packetLossVideo);

        JsonObject qualityAudio = new JsonObject();
        qualityAudio.addProperty("jitter", 0);
        qualityAudio.addProperty("interruptionCount", 0);
        qualityAudio.addProperty("interruptionDuration", 0);
        JsonObject qualityVideo = new JsonObject();
        qualityVideo.addProperty("jitter", 0);
        qualityVideo.addProperty("interruptionCount", 0);
        qualityVideo.addProperty("interruptionDuration", 0);
        JsonObject quality = new JsonObject();
        quality.add("audio", qualityAudio);
        quality.add("video", qualityVideo);

        JsonObject statisticsAudio = new JsonObject();
        statisticsAudio.addProperty("packetsSent", 0);
        statisticsAudio.addProperty("packetsReceived", 0);
        statisticsAudio.addProperty("bytesSent", 0);
        statisticsAudio.addProperty("bytesReceived", 0);
        statisticsAudio.addProperty("framesEncoded", 0);
        statisticsAudio.addProperty("framesDecoded", 0);
        statisticsAudio.addProperty("framesSent", 0);
        JsonObject statisticsVideo = new JsonObject();
        statisticsVideo.addProperty("packetsSent", 0);
        statisticsVideo.addProperty("packetsReceived", 0);
        statisticsVideo.addProperty("bytesSent", 0);
        statisticsVideo.addProperty("bytesReceived", 0);
        statisticsVideo.addProperty("framesEncoded", 0);
        statisticsVideo.addProperty("framesDecoded", 0);
        statisticsVideo.addProperty("framesSent", 0);
        JsonObject statistics = new JsonObject();
        statistics.add("audio", statisticsAudio);
        statistics.add("video", statisticsVideo);

        JsonObject band = new JsonObject();
        band.addProperty("download", 0);
        band.addProperty("upload", 0);

        new_stats.add("transport", transport);
        new_stats.add("cpu", cpu);
        new_stats.addProperty("audioLevel", 0);
        new_stats.add("packetLoss", packetLoss);
        new_stats.add("quality", quality);
        new_stats.add("statistics", statistics);
        new_stats.add("bandwidth", band);


        // One push report per local entry, so a main stream and a small stream each produce their
        // own message.
        if(!trtcStats.localArray.isEmpty()){
            for (TRTCStatistics.TRTCLocalStatistics localStats : trtcStats.localArray) {
                RtcStatistics.LocalStatistics stat = new RtcStatistics.LocalStatistics();
                stat.width = localStats.width;
                stat.height = localStats.height;
                stat.frameRate = localStats.frameRate;
                stat.videoBitrate = localStats.videoBitrate;
                stat.audioSampleRate = localStats.audioSampleRate;
                stat.audioBitrate = localStats.audioBitrate;
                stat.streamType = localStats.streamType;

                stats.localInfos.add(stat);

                // Reassigning band leaves the zero bandwidth object already added under
                // "bandwidth" unchanged. These new objects go under "bitrate", with audio and
                // video bitrates as upload and download set to 0.
                band = new JsonObject();
                band.addProperty("upload", stat.audioBitrate);
                band.addProperty("download", 0);

                JsonObject bandv = new JsonObject();
                bandv.addProperty("upload", stat.videoBitrate);
                bandv.addProperty("download", 0);

                JsonObject bands = new JsonObject();
                bands.add("audio", band);
                bands.add("video", bandv);

                JsonObject resolution = new JsonObject();
                resolution.addProperty("width", stat.width);
                resolution.addProperty("height", stat.height);

                new_stats.addProperty("framerate", stat.frameRate);
                new_stats.add("bitrate", bands);
                new_stats.add("resolution", resolution);

                // The raw TRTC local fields, including audioCaptureState, are nested as
                // extend.trtc.local; this replaces the extend value left by any earlier entry.
                JsonObject localStats1 = new JsonObject();
                localStats1.addProperty("width", localStats.width);
                localStats1.addProperty("height", localStats.height);
                localStats1.addProperty("frameRate", localStats.frameRate);
                localStats1.addProperty("videoBitrate", localStats.videoBitrate);
                localStats1.addProperty("audioSampleRate", localStats.audioSampleRate);
                localStats1.addProperty("audioBitrate", localStats.audioBitrate);
                localStats1.addProperty("streamType", localStats.streamType);
                localStats1.addProperty("audioCaptureState", localStats.audioCaptureState);

                JsonObject extend111 = new JsonObject();
                extend111.add("local", localStats1);

                JsonObject extend112 = new JsonObject();
                extend112.add("trtc", extend111);
                new_stats.add("extend", extend112);

                // Envelope for a local report: stream and user are both the local userId, remote
                // is empty, flow is push, and only upLossRate carries a measured value.
                JsonObject stat1 = new JsonObject();
                stat1.addProperty("type", "stats");
                stat1.addProperty("stream", userId);
                stat1.addProperty("ts", System.currentTimeMillis());
                stat1.add("stats", new_stats);
                stat1.addProperty("user", userId);
                stat1.addProperty("room", roomId);
                stat1.addProperty("remote", "");
                stat1.addProperty("flow", "push");
                stat1.addProperty("platform", "Android");
                // version "2.6.6" and webrtcType 1 are fixed strings in every report, local and
                // remote.
                stat1.addProperty("version", "2.6.6");
                stat1.addProperty("webrtcType", 1);
                stat1.addProperty("callId", callId);
                stat1.addProperty("audio_stutter", 0);
                stat1.addProperty("video_stutter", 0);
                // Memory and Wi-Fi strength are read again for each report rather than once per
                // call.
                stat1.addProperty("mem", DeviceUtils.getMemory(context));
                stat1.addProperty("wifi_strength", NetworkInfoProvider.
                    getInstance(context).getWifiStrength());
                stat1.addProperty("comments", comments);
                stat1.addProperty("upLossRate", stats.upLoss);
                stat1.addProperty("downLossRate", 0);
                stat1.addProperty("downLink", 0);
                stat1.addProperty("blockOp", 0);

                if (statsLogEnabled) {
                    Log.d(STATS_TAG, "Local stats:" + gson.toJson(stat1));
                }
                // Sent under the same lock that leaveRoom holds while closing and clearing the
                // channel, so a report never reaches a channel that is being released.
                synchronized (lock) {
                    if(dataChannel != null) {
                        dataChannel.send(gson.toJson(stat1));
                    }
                }
            }
        }
        // One pull report per remote entry: stream and remote are the remote user's id, user is
        // the local id, and only downLossRate is measured.
        if(!trtcStats.remoteArray.isEmpty()){
            for (TRTCStatistics.TRTCRemoteStatistics remoteStats : trtcStats.remoteArray) {
                // The RemoteStatistics copy takes its values from the TRTC entry;
                // jitterBufferDelay is written only in the old-version branch below and is
                // otherwise left at its default.
                RtcStatistics.RemoteStatistics stat = new RtcStatistics.RemoteStatistics();
                stat.userId = remoteStats.userId;
                stat.finalLoss = remoteStats.finalLoss;
                stat.width = remoteStats.width;
                stat.height = remoteStats.height;
                stat.frameRate = remoteStats.frameRate;
                stat.videoBitrate = remoteStats.videoBitrate;
                stat.audioSampleRate = remoteStats.audioSampleRate;
                stat.audioBitrate = remoteStats.audioBitrate;

                //7.5之前的SDK版本不提供jitterBufferDelay，置为-1
                if(null == sdkVersion || sdkVersion.compareTo("7.5") < 0){
                    stat.jitterBufferDelay = -1;
                }

                stat.streamType = remoteStats.streamType;

                stats.remoteInfos.add(stat);

                // Remote bitrates are reported as download, with upload set to 0, mirroring the
                // local loop.
                band = new JsonObject();
                band.addProperty("upload", 0);
                band.addProperty("download", stat.audioBitrate);

                JsonObject bandv = new JsonObject();
                bandv.addProperty("upload", 0);
                bandv.addProperty("download", stat.videoBitrate);

                JsonObject bands = new JsonObject();
                bands.add("audio", band);
                bands.add("video", bandv);

                JsonObject resolution = new JsonObject();
                resolution.addProperty("width", stat.width);
                resolution.addProperty("height", stat.height);

                new_stats.addProperty("framerate", stat.frameRate);
                new_stats.add("bitrate", bands);
                new_stats.add("resolution", resolution);

                // The raw remote fields, including the delay and block-time figures, are nested as
                // extend.trtc.remote, replacing the previous extend value.
                JsonObject remoteStats1 = new JsonObject();
                remoteStats1.addProperty("userId", remoteStats.userId);
                remoteStats1.addProperty("finalLoss", remoteStats.finalLoss);
                remoteStats1.addProperty("width", remoteStats.width);
                remoteStats1.addProperty("height", remoteStats.height);
                remoteStats1.addProperty("frameRate", remoteStats.frameRate);
                remoteStats1.addProperty("videoBitrate", remoteStats.videoBitrate);
                remoteStats1.addProperty("audioSampleRate", remoteStats.audioSampleRate);
                remoteStats1.addProperty("audioBitrate", remoteStats.audioBitrate);
                remoteStats1.addProperty("streamType", remoteStats.streamType);
                remoteStats1.addProperty("jitterBufferDelay", remoteStats.jitterBufferDelay);
                remoteStats1.addProperty("point2PointDelay", remoteStats.point2PointDelay);
                remoteStats1.addProperty("audioTotalBlockTime", remoteStats.audioTotalBlockTime);
                remoteStats1.addProperty("audioBlockRate", remoteStats.audioBlockRate);
                remoteStats1.addProperty("videoTotalBlockTime", remoteStats.videoTotalBlockTime);
                remoteStats1.addProperty("videoBlockRate", remoteStats.videoBlockRate);

                JsonObject extend11 = new JsonObject();
                extend11.add("remote", remoteStats1);

                JsonObject extend12 = new JsonObject();
                extend12.add("trtc", extend11);
                new_stats.add("extend", extend12);

                JsonObject stat1 = new JsonObject();
                stat1.addProperty("type", "stats");
                stat1.addProperty("stream", remoteStats.userId);
                stat1.addProperty("ts", System.currentTimeMillis());
                stat1.add("stats", new_stats);
                stat1.addProperty("user", userId);
                stat1.addProperty("room", roomId);
                stat1.addProperty("remote", remoteStats.userId);
                stat1.addProperty("flow", "pull");
                stat1.addProperty("platform", "Android");
                stat1.addProperty("version", "2.6.6");
                stat1.addProperty("webrtcType", 1);
                stat1.addProperty("callId", callId);
                stat1.addProperty("audio_stutter", 0);

                // toStreamFlag receives the cached onUserVideoAvailable state (false when the user
                // never reported one) and stat.frameRate. With maxStreamType 2, an available user
                // with frame rate 0 gives 1, and frame rate 15 gives 0.
                stat1.addProperty("video_stutter", toStreamFlag(videoAvailable.containsKey(remoteStats.userId) ? videoAvailable.get(remoteStats.userId) : false, stat.frameRate));
                stat1.addProperty("mem", DeviceUtils.getMemory(context));
                stat1.addProperty("wifi_strength", NetworkInfoProvider.
                    getInstance(context).getWifiStrength());
                stat1.addProperty("comments", comments);
                stat1.addProperty("upLossRate", 0);
                stat1.addProperty("downLossRate", stats.downLoss);
                stat1.addProperty("downLink", 0);
                stat1.addProperty("blockOp", 0);

                if (statsLogEnabled) {
                    Log.d(STATS_TAG, "Remote(" + remoteStats.userId + ") stats:" + gson.toJson(stat1));
                }
                synchronized (lock) {
                    if(dataChannel != null) {
                        dataChannel.send(gson.toJson(stat1));
                    }
                }
            }
        }

        //返回方便注入SDK
        return stats;
    }

    /**
     * Returns 1 only when both conditions hold, otherwise 0.
     */
    private int toStreamFlag(boolean videoEnabled, int streamType) {
        return videoEnabled && streamType <= maxStreamType ? 1 : 0;
    }

    /**
     * The constructor is private; create registers cloudListener on the engine only after
     * construction has finished, so no callback can reach a half-built adapter.
     */
    public static TrtcAdapter create(AdapterParams params) {
        final TrtcAdapter adapter = new TrtcAdapter(params);
        adapter.registerListener();
        return adapter;
    }

    /**
     * Engine wrapper that every public method delegates to; destroy sets it to null, after which
     * only the methods that check for null return early.
     */
    private RtcEngine engine = new RtcEngine(context);
    private CloudListener cloudListener = new CloudListener();
    /**
     * CloudListener calls this without null checks, so it must be set before the engine starts
     * calling back.
     */
    private BRTCListener listener;
    /**
     * Keyed by user id. It holds the local user (added in enterRoom or startLocalPreview) and
     * remote users (added in onRemoteUserEnterRoom). Each binding carries an RtcStream and an
     * optional canvas, and mute and view methods look streams up here.
     */
    private ConcurrentHashMap<String, CanvasBinding> canvasBindings;
    /**
     * Returns null when the user has no binding, for example a remote user who has not entered or
     * has already left.
     */
    private RtcStream findStream(String uid) {
        CanvasBinding canvasBinding = canvasBindings.get(uid);
        return canvasBinding != null ? canvasBinding.getStream() : null;
    }

    private void registerListener() {
        this.engine.setCallback(cloudListener);
    }

    //audio: true 表明音频， false 表示视频
    private void applyRemoteMute(RtcStream stream, boolean audio, boolean isMuted) {
        // Null streams are ignored. muteLocalAudio and muteLocalVideo use this on the local
        // stream, so local mute is recorded in the stream's remote-mute flags.
        if (stream == null) return;
        if (audio) {
            stream.setRemoteAudioMuted(isMuted);
        } else {
            stream.setRemoteVideoMuted(isMuted);
        }
    }

    /**
     * Callers check that view is a BRTCAdaptCanvas first, otherwise this cast throws. A fresh
     * CloudVideoCanvas wrapping the view's surface and container is created on every call and
     * stored back on the adapt canvas, where startRemoteView and startLocalPreview read it.
     */
    private void prepareCanvas(BRTCView view) {
        if (view == null) return;
        BRTCAdaptCanvas brtcAdaptCanvas = (BRTCAdaptCanvas) view;
        CloudVideoCanvas cloudVideoCanvas = new CloudVideoCanvas(brtcAdaptCanvas.getSurfaceView());
        cloudVideoCanvas.setContainer(brtcAdaptCanvas.getContainer());
        brtcAdaptCanvas.setCloudCanvas(cloudVideoCanvas);
    }

    /**
     * While either flag is set, the matching per-user mute call forces the engine-side mute to
     * true whatever value is requested.
     */
    private boolean allRemoteVideoMuted, allRemoteAudioMuted;
    /**
     * Last per-user value requested through muteRemoteVideo and muteRemoteAudio, before the
     * all-mute override. Each method reads the other medium's map to choose between subscribe and
     * unsubscribe, and an absent entry counts as muted.
     */
    private ConcurrentHashMap<String, Boolean> remoteVideoMuted = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Boolean> remoteAudioMuted = new ConcurrentHashMap<>();
    //缓存上一次muteRemoteVideo 或者 muteRemoteAudio 的状态
    private ConcurrentHashMap<String, Boolean> lastVideoMuteSent = new ConcurrentHashMap<>();
    /**
     * Paired with lastVideoMuteSent: the value for which an event was last sent, per user. An
     * event goes out only when no entry exists yet or the newly requested value differs.
     */
    private ConcurrentHashMap<String, Boolean> lastAudioMuteSent = new ConcurrentHashMap<>();
    //缓存远端视频流onVideoAvailable的状态
    private ConcurrentHashMap<String, Boolean> videoAvailable = new ConcurrentHashMap<>();

    /**
     * A null argument leaves that flag untouched. When the user has no binding, the new RtcStream
     * is not stored in canvasBindings, so changes made to it are not kept.
     */
    private void updateStreamState(String uid, Boolean isLocalVideoMuted, Boolean isLocalAudioMuted,
                                   Boolean isRemoteVideoMuted, Boolean isRemoteAudioMuted) {
        RtcStream stream = findStream(uid);
        if (stream == null) {
            stream = new RtcStream(uid, uid);
        }
        if (isLocalVideoMuted != null) {
            stream.setVideoMuted(isLocalVideoMuted);
        }
        if (isLocalAudioMuted != null) {
            stream.setAudioMuted(isLocalAudioMuted);
        }
        if (isRemoteVideoMuted != null) {
            stream.setRemoteVideoMuted(isRemoteVideoMuted);
        }
        if (isRemoteAudioMuted != null) {
            stream.setRemoteAudioMuted(isRemoteAudioMuted);
        }
    }

    @Override
    public void setNetworkQos(BrtcTypes.QosParams qos) {
        this.engine.setNetworkQos(qos);
    }

    /**
     * Returns -1 once destroy has cleared the engine, otherwise the engine's own result.
     */
    @Override
    public int setLocalVideoProcessCallback(int pixelFormat, int bufferType, BRTCListener.VideoProcessListener listener) {
        if (this.engine != null) {
            return this.engine.setLocalVideoProcessCallback(pixelFormat, bufferType, listener);
        }
        return -1;
    }
    @Override
    public void setLogDirectory(String path) {
        this.engine.setLogDirectory(path);
    }
    /**
     * Trace with no audio state recorded, which counts as muted. muteRemoteVideo(u, true) the
     * first time sends unsubscribe; the same call again sends nothing, because lastVideoMuteSent
     * matches. muteRemoteVideo(u, false) then sends subscribe with audio false and video true. The
     * engine is told on every call, even when no event follows.
     */
    @Override
    public void muteRemoteVideo(String userId, boolean isMuted) {
        LogUtil.i(TAG, "muteRemoteVideoStream, uid:" + userId + ", mute:" + isMuted);
        final boolean muted = allRemoteVideoMuted ? true : isMuted;
        updateStreamState(userId, null, null, muted, null);

        this.engine.muteRemoteVideo(userId, muted);

        // lastMuted is this user's remoteAudioMuted entry, or true when the user has none.
        final boolean lastMuted = remoteAudioMuted.containsKey(userId) ? remoteAudioMuted.get(userId) : true;
        remoteVideoMuted.put(userId, isMuted);
        // The remoteVideoMuted containsKey test always passes right after the put above; the real
        // test is whether an event was ever sent or the last one sent differs.
        if (!lastVideoMuteSent.containsKey(userId) || !remoteVideoMuted.containsKey(userId) || !lastVideoMuteSent.get(userId).equals(remoteVideoMuted.get(userId))) {
            // Subscribe parameters describe the final state: audio on if audio is not muted, video
            // on if this call unmutes.
            JsonObject newSubEventData = buildSubscribeParams(!lastMuted,!isMuted,userId);// 最终变成什么状态,发送这个
            JsonObject unsubEventData = buildUnsubscribeParams(userId);
            // Unsubscribe only when both media end up muted; muting video while audio stays on
            // changes the engine but sends no event.
            if (isMuted && lastMuted) {
                sendEvent("unsubscribe",unsubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            }else if(!isMuted) {
                sendEvent("subscribe",newSubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            }
            lastVideoMuteSent.put(userId, isMuted);
        }
    }
    @Override
    public int getPlayoutVolume() {
        return this.engine.getPlayoutVolume();
    }
    @Override
    public void setEncoderRotation(BrtcTypes.Rotation rotation) {
        this.engine.setEncoderRotation(rotation);
    }
    /**
     * Any role other than anchor is sent to the engine as audience.
     */
    @Override
    public void switchRole(BrtcTypes.BrtcRole role) {
        LogUtil.i(TAG, "switchRole: " + role);
        engine.switchRole(role == BrtcTypes.BrtcRole.BRTCRoleAnchor ?
            TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    /**
     * Takes a JSON object whose top-level keys are matched case-insensitively. An example is
     * {"brtc.video.params":{"local_mirror":1},"brtc.app.config":{"comments":"x"}}. Null or empty
     * input does nothing. Every top-level value must itself be an object, because getJSONObject
     * throws otherwise and the catch abandons the remaining keys.
     */
    @Override
    public void setExtraParameters(String parameters) {

        if (null == parameters || parameters.isEmpty()) {
            return;
        }

        try {
            JSONObject json = new JSONObject(parameters);
            JSONObject extraParams = null;
            JSONObject customConfig = null;
            int local, encoder;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String keyStr = it.next();
                extraParams = json.getJSONObject(keyStr);
                LogUtil.d(TAG, "setExtraParameters, (" + keyStr + ")=(" + extraParams + ")");

                if (keyStr.compareToIgnoreCase("trtc.global.config") == 0 && extraParams instanceof JSONObject) {
                    // Inside native_log, the keys enable and level are matched case-insensitively;
                    // level goes through LogLevelUtil.toLogLevel.
                    if (extraParams.has("native_log")) {
                        customConfig = extraParams.getJSONObject("native_log");
                        if (null != customConfig) {
                            for (Iterator<String> it1 = customConfig.keys(); it1.hasNext(); ) {
                                String keyStr1 = it1.next();
                                if (keyStr1.compareToIgnoreCase("enable") == 0) {
                                    nativeLogEnabled = customConfig.getBoolean(keyStr1);
                                } else if (keyStr1.compareToIgnoreCase("level") == 0) {
                                    logLevel = LogLevelUtil.toLogLevel(customConfig.getInt(keyStr1));
                                }
                            }
                        }
                    }
                }

                if (keyStr.compareToIgnoreCase("brtc.video.params") == 0 && extraParams instanceof JSONObject) {
                    if (extraParams.has("local_mirror")) {
                        local = extraParams.getInt("local_mirror");
                        // Clamps the requested mode into the ordinal range from NONE to
                        // HORIZONTAL_VERTICAL before indexing values(): a negative value becomes
                        // NONE and one past the end becomes HORIZONTAL_VERTICAL, so the array
                        // lookup cannot go out of bounds.
                        local = Math.min(Math.max(local, MirrorModes.MirrorMode.NONE.ordinal()), MirrorModes.MirrorMode.HORIZONTAL_VERTICAL.ordinal());
                        this.engine.setLocalMirror(MirrorModes.MirrorMode.values()[local]);
                    }
                    if (extraParams.has("enc_mirror")) {
                        encoder = extraParams.getInt("enc_mirror");
                        // The same clamp for the encoder mirror, which goes to applyEncoderMirror
                        // rather than setLocalMirror.
                        encoder = Math.min(Math.max(encoder, MirrorModes.MirrorMode.NONE.ordinal()), MirrorModes.MirrorMode.HORIZONTAL_VERTICAL.ordinal());
                        this.engine.applyEncoderMirror(MirrorModes.MirrorMode.values()[encoder]);
                    }
                }

                // Only comments is read from brtc.app.config; it is attached to every later event
                // and statistics report.
                if (keyStr.compareToIgnoreCase("brtc.app.config") == 0) {
                    if (extraParams.has("comments")) {
                        comments = extraParams.getString("comments");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * videoEncoderParams is read when publish events are built; smallStreamConfig is kept so
     * muteLocalVideo(false) can re-enable the small stream with the same settings.
     */
    private VideoConfig videoEncoderParams, smallStreamConfig;
    /**
     * Disabling forgets the stored small-stream config and passes null to the engine; the engine's
     * return value is passed through.
     */
    @Override
    public int enableEncSmallVideoStream(boolean enable, VideoConfig videoEncoderParams) {
        LogUtil.i(TAG, "enableEncSmallVideoStream, enable: " + enable + ", config: "
            + (videoEncoderParams == null ? "null" : videoEncoderParams.toString()));
        smallStreamConfig = enable ? videoEncoderParams : null;
        return this.engine.enableSmallStream(enable, enable ? videoEncoderParams : null);
    }

    /**
     * The parameters must be an AdapterParams, otherwise the cast throws. The method stores the
     * room identity, opens the reporting data channel under the lock, enters the TRTC room and
     * makes sure the local user has a binding.
     */
    @Override
    public void enterRoom(BrtcTypes.BrtcParams param) {
        AdapterParams params = (AdapterParams) param;
        roomId = params.room;
        userId = params.user;
        channelKey = params.channelKey;
        callId = params.callId;
        maxStreamType = params.maxStreamType;
        synchronized(lock) {
            // A channel from an earlier enterRoom that was not closed by leaveRoom is replaced
            // here without being closed.
            dataChannel = VloudDataChannel.create(appId,channelKey,context);
            if(dataChannel != null) {
                dataChannel.connect();
            }
        }
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = params.sdkAppId;
        trtcParams.userId = params.user;
        trtcParams.userSig = params.userSig;
        // As in switchRole, any role other than anchor maps to audience.
        trtcParams.role = param.role == BrtcTypes.BrtcRole.BRTCRoleAnchor ?
            TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        trtcParams.streamId = trtcParams.userId;
        // The numeric room id is set to -1, and the string room travels as strGroupId in the
        // businessInfo JSON; room "abc" gives {"strGroupId":"abc"}.
        trtcParams.roomId = -1;
        JsonObject businessInfo = new JsonObject();
        businessInfo.addProperty("strGroupId", roomId);
        trtcParams.businessInfo = gson.toJson(businessInfo);
        this.engine.enterRoom(trtcParams);

        // putIfAbsent keeps a binding that startLocalPreview may already have created, along with
        // its canvas.
        canvasBindings.putIfAbsent(userId, new CanvasBinding(trtcParams.userId, UUID.randomUUID().toString()));
    }

    /**
     * Stores the config for later publish events, applies it to the engine and reports a
     * setVideoProfile event with the new width and height. A null config fails on the log line.
     */
    @Override
    public void setVideoEncoderParam(VideoConfig videoEncoderParam) {
        LogUtil.i(TAG, "setVideoEncoderParam: " + videoEncoderParam.toString());
        videoEncoderParams = videoEncoderParam;
        this.engine.setEncoderParams(videoEncoderParam);
        VideoConfig.Resolution res = videoEncoderParams.resolution;
        JsonObject videoProfileEventData = buildVideoProfile(res.width, res.height);
        sendEvent("setVideoProfile",videoProfileEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
    }

    /**
     * The view is type-checked and prepared before the binding lookup, so an unknown user still
     * has its view given a new cloud canvas before the method logs and returns. The binding exists
     * only after onRemoteUserEnterRoom.
     */
    @Override
    public void startRemoteView(String userId, int streamType, BRTCView view) {
        if (!(view instanceof BRTCAdaptCanvas)) {
            LogUtil.e(TAG, "startRemoteView with wrong canvas type");
            return;
        }
        prepareCanvas(view);

        CanvasBinding canvasBinding = canvasBindings.get(userId);
        if (canvasBinding == null) {
            LogUtil.e(TAG, "Want to start remote view but not found the stream with uid: " + userId);
            return;
        }
        BRTCAdaptCanvas brtcAdaptCanvas = (BRTCAdaptCanvas) view;
        canvasBinding.setCanvas((CloudVideoCanvas) brtcAdaptCanvas.getCloudCanvas());
        this.engine.startRemoteView(userId, streamType, brtcAdaptCanvas.getCloudCanvas());
    }

    /**
     * The view argument is not used; only the stream type, encoder config and preview container
     * reach the engine.
     */
    @Override
    public void startScreenShare(int streamType, BRTCView view, VideoConfig videoEncoderParams, PreviewContainer container) {
        this.engine.startScreenShare(streamType, videoEncoderParams, container);
    }
    @Override
    public void setCaptureVolume(int volume) {
        this.engine.setCaptureVolume(volume);
    }
    @Override
    public void setLogLevel(BrtcTypes.LogLevel level) {
        this.engine.setLogLevel(level);
    }
    @Override
    public void setWatermark(Bitmap watermark, int streamType, float x, float y, float fWidthRatio) {
        if (null != this.engine) {
            LogUtil.d(TAG, "setWatermark: streamType: " + streamType + ", x: " + x
                + ", y: " + y + ", width: " + fWidthRatio);
            this.engine.setWatermark(watermark, streamType, x, y, fWidthRatio);
        }
    }
    @Override
    public void setLocalRotation(int rotation) {
        this.engine.setLocalRotation(rotation);
    }
    /**
     * Marks the local stream through updateStreamState, creates the local binding if missing, and
     * mutes local video in the engine before previewing when the stream's remote-video-muted flag
     * is set. It then binds the new canvas, starts preview and sends videoEnable.
     */
    @Override
    public void startLocalPreview(boolean frontCamera, BRTCView view) {
        if (!(view instanceof BRTCAdaptCanvas)) {
            LogUtil.e(TAG, "startLcoalPreview with wrong canvas type");
            return;
        }
        prepareCanvas(view);
        updateStreamState(userId, true, null, null, null);
        CanvasBinding canvasBinding = canvasBindings.get(userId);
        if (canvasBinding == null) {
            canvasBinding = new CanvasBinding(userId, UUID.randomUUID().toString());
            canvasBindings.put(userId, canvasBinding);
        }
        // getStream() is assumed non-null for any binding in the map.
        if (canvasBinding.getStream().isRemoteVideoMuted()) {
            this.engine.muteLocalVideo(true);
        }
        BRTCAdaptCanvas brtcAdaptCanvas = (BRTCAdaptCanvas) view;
        canvasBinding.setCanvas((CloudVideoCanvas) brtcAdaptCanvas.getCloudCanvas());
        this.engine.startLocalPreview(frontCamera, brtcAdaptCanvas.getCloudCanvas());

        JsonObject videoEnableEventData = buildVideoEnable(userId);
        sendEvent("videoEnable",videoEnableEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
    }

    public TXAudioEffectManager getAudioEffectManagerInstance() {
        if (null != this.engine) {
            return this.engine.getAudioEffectManager();
        } else {
            return null;
        }
    }
    /**
     * State of the custom command rate window: the start time of the current window and the bytes
     * sent within it.
     */
    private long lastCmdTime;
    private long cmdBytes;
    /**
     * Rules are command ids 1 to 10, at most 1000 bytes per message, and at most 8000 bytes per
     * window of about one second. A window starts at the first send after the previous one has
     * lapsed. Example: eight 1000-byte sends at t=0..900 ms reach 8000; a ninth at t=950 returns
     * false; a send at t=1001 starts a new window. Rejected sends are not counted.
     */
    @Override
    public boolean sendCustomCmd(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (cmdID < 1 || cmdID > 10) {
            Log.w(TAG, "Not allowed to send custom message since command id is less than 1 or greater than 10");
            return false;
        }
        if (data.length > 1000) {
            Log.w(TAG, "Not allowed to send custom message since data length is greater than 1000");
            return false;
        }

        long curtime = System.currentTimeMillis();
        // A new window starts when none has begun yet (0) or more than 1000 ms have passed since
        // its start.
        if (lastCmdTime == 0 || curtime > lastCmdTime + 1000) {
            lastCmdTime = curtime;
            cmdBytes = data.length;
        } else if (curtime <= lastCmdTime + 1000) {
            if (cmdBytes + data.length > 8000) {
                return false;
            } else {
                cmdBytes += data.length;
            }
        }

        return this.engine.sendCustomCmd(cmdID, data, reliable, ordered);
    }
    public TXBeautyManager getBeautyManagerInstance() {
        return null != this.engine ? this.engine.getBeautyManager() : null;
    }
    /**
     * Both mutes start as true and publishing as false; muteLocalAudio and muteLocalVideo share
     * these three fields to send publish once and unpublish only when both media are muted.
     */
    private boolean localAudioMuted = true, localVideoMuted = true, publishing;
    /**
     * Trace from the initial state: muteLocalVideo(false) sends publish with audio off and video
     * on; muteLocalAudio(false) then sends nothing; muteLocalVideo(true) sends nothing while audio
     * is on; muteLocalAudio(true) then sends unpublish.
     */
    @Override
    public void muteLocalAudio(boolean isMuted) {
        LogUtil.i(TAG, "muteLocalAudio: " + isMuted);
        RtcStream stream = findStream(userId);
        applyRemoteMute(stream, true, isMuted);
        this.engine.muteLocalAudio(isMuted);

        int width, height, framerate, bitrate;
        String codec;
        // Video details for the publish event come from the stored encoder config only while video
        // is unmuted; otherwise the defaults of a new VideoConfig are reported.
        if (!localVideoMuted && videoEncoderParams != null) {
            VideoConfig.Resolution r = videoEncoderParams.resolution;
            width = r.width;
            height = r.height;
            framerate = videoEncoderParams.frameRate;
            bitrate = videoEncoderParams.bitrateKbps;
            codec = videoEncoderParams.videoCodec.name();

        } else {
            VideoConfig config = new VideoConfig();
            VideoConfig.Resolution r = config.resolution;
            width = r.width;
            height = r.height;
            framerate = config.frameRate;
            bitrate = config.bitrateKbps;
            codec = config.videoCodec.name();
        }

        // The first unmute of either medium while not publishing sends publish with the current
        // audio and video states.
        if (!publishing && !isMuted) {
            JsonObject eventPublishData = buildPublish("camera", userId,
                !isMuted, !localVideoMuted, !isMuted, !localVideoMuted,
                width, height, framerate, bitrate, codec, 0, "");
            sendEvent("publish",eventPublishData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            publishing = true;
        }
        // Unpublish only when this call mutes audio and video is already muted.
        if (publishing && isMuted && localVideoMuted) {
            JsonObject unpublishEventData = buildUnpublish(userId);
            sendEvent("unpublish",unpublishEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            publishing = false;
        }
        this.localAudioMuted = isMuted;
    }

    public TXDeviceManager getDeviceManagerInstance() {
        return null != this.engine ? this.engine.getDeviceManager() : null;
    }

    /**
     * Sets the all-mute flag read by muteRemoteVideo, tells the engine, and marks every bound
     * stream. For each remote binding, skipping the local user, it sends unsubscribe or subscribe.
     * These events do not update remoteVideoMuted or lastVideoMuteSent.
     */
    @Override
    public void muteAllRemoteVideo(boolean isMuted) {
        LogUtil.i(TAG, "muteAllRemoteVideoStreams: " + isMuted);
        allRemoteVideoMuted = isMuted;
        this.engine.muteAllRemoteVideo(isMuted);
        JsonObject newSubEventData,unsubEventData;
            for (CanvasBinding canvasBinding : canvasBindings.values()) {
                canvasBinding.getStream().setRemoteVideoMuted(isMuted);
                final String uid = canvasBinding.getStream().getUserId();
                if(uid.equals(userId)){
                    continue;
                }
                    // Subscribe here reports audio as off and video as the new state, regardless
                    // of any per-user audio mute.
                    newSubEventData = buildSubscribeParams(false,!isMuted,uid);// 最终变成什么状态,发送这个
                    unsubEventData = buildUnsubscribeParams(uid);
                    sendEvent(isMuted?"unsubscribe":"subscribe",isMuted?unsubEventData:newSubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            }
    }
    @Override
    public int setRemoteStreamType(String userId, int streamType) {
        return this.engine.setRemoteStreamType(userId, streamType);
    }
    @Override
    public void setAudioRoute(BrtcTypes.AudioMode mode) {
        this.engine.setAudioRoute(mode.getValue());
    }
    /**
     * Unlike startRemoteView, there is no type check or prepareCanvas call: the view is cast
     * directly, and the cloud canvas it already holds is rebound and reused.
     */
    @Override
    public void updateRemoteView(String userId, int streamType, BRTCView view) {
        CanvasBinding canvasBinding = canvasBindings.get(userId);
        if (canvasBinding == null) {
            LogUtil.e(TAG, "Want to update remote view but not found the stream with uid: " + userId);
            return;
        }
        BRTCAdaptCanvas brtcAdaptCanvas = (BRTCAdaptCanvas) view;
        canvasBinding.setCanvas((CloudVideoCanvas) brtcAdaptCanvas.getCloudCanvas());
        //先setRemoteStreamType, 再startRemoteView
        this.engine.setRemoteStreamType(userId, streamType);
        this.engine.startRemoteView(userId, streamType, brtcAdaptCanvas.getCloudCanvas());
    }

    @Override
    public void setSystemVolumeType(BrtcTypes.VolumeType type) {
        this.engine.setSystemVolumeType(type);
    }

    @Override
    public void setMuteImage(Bitmap bitmap, int fps) {
        this.engine.setMuteImage(bitmap, fps);
    }

    /**
     * A volume of 0 becomes a per-user audio mute with its subscribe bookkeeping; a non-zero
     * volume only sets the volume and does not undo an earlier mute.
     */
    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        LogUtil.i(TAG, "setRemoteAudioVolume, userId:" + userId + ", volume:" + volume);
        if (volume == 0) {
            muteRemoteAudio(userId, true);
        } else {
            this.engine.setRemoteAudioVolume(userId, volume);
        }
    }

    /**
     * Stops the shared worker thread and waits up to 2000 ms for it. If waiting is interrupted,
     * the interrupt flag is restored. Global uninitialization is posted to this adapter's handler
     * while its thread is alive, then the engine is destroyed and cleared before the base cleanup.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void destroy() {
        WorkerThreadHolder.getInstance().getThread().quitSafely();
        try {
            WorkerThreadHolder.getInstance().getThread().join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        if (null != this.handler && this.thread.isAlive()) {
            this.handler.post(VloudClient::uninitializeGlobals);
        }
        if (null != this.engine) {
            this.engine.destroy();
            this.engine = null;
        }
        super.destroy();
    }

    @Override
    public void setPlayoutVolume(int volume) {
        this.engine.setPlayoutVolume(volume);
    }
    @Override
    public void enableAudioVolumeEvaluation(int repeat) {
        this.engine.enableVolumeEvaluation(repeat);
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return this.engine.setTorchEnabled(enable);
    }

    /**
     * Only the canvas is detached; the binding and its stream remain, so a later startRemoteView
     * for the same user still finds it.
     */
    @Override
    public void stopRemoteView(String uid, int streamType) {
        LogUtil.d(TAG, "stopRemoteView, uid: " + uid + ", type: " + streamType);
        CanvasBinding canvasBinding = canvasBindings.get(uid);
        if (canvasBinding == null) {
            LogUtil.e(TAG, "Want to stop remote view but not found the stream with uid: " + uid);
            return;
        }
        canvasBinding.setCanvas(null);
        this.engine.stopRemoteView(uid);
    }
    @Override
    public void setRemoteFillMode(String userId, BrtcTypes.FillMode mode) {
        this.engine.setRemoteFillMode(userId, mode);
    }
    @Override
    public void setLocalMirror(MirrorModes.MirrorMode mode) {
        this.engine.setLocalMirror(mode);
    }
    @Override
    public void setRemoteStreamParams(String uid, BrtcTypes.StreamType streamType, BrtcTypes.MirrorType mirrorType) {
        this.engine.setRemoteStreamParams(uid, streamType, mirrorType);
    }

    @Override
    public boolean isCameraTorchSupported() {
        return this.engine.isTorchSupported();
    }
    @Override
    public boolean isCameraZoomSupported() {
        return this.engine.isZoomSupported();
    }

    /**
     * true maps to the HORIZONTAL mirror mode and false to NONE.
     */
    @Override
    public void setVideoEncoderMirror(boolean isMirror) {
        LogUtil.i(TAG, "setVideoEncoderMirror: " + isMirror);
        this.engine.applyEncoderMirror(isMirror ? MirrorModes.MirrorMode.HORIZONTAL : MirrorModes.MirrorMode.NONE);
    }
    @Override
    public boolean sendSeiMessage(byte[] data, int streamType) {
        return this.engine.sendSeiMessage(data,streamType);
    }
    @Override
    public void applyAudioParams(AudioConfig config) {
        this.engine.applyAudioParams(config);
    }

    /**
     * The engine leaves the room first, then the channel is closed, released and cleared under the
     * lock. The leaveRoom event that onExitRoom sends goes through sendEvent, which drops it once
     * the channel is null.
     */
    @Override
    public void leaveRoom() {
        LogUtil.i(TAG, "leaveRoom");
        this.engine.exitRoom();
        synchronized (lock) {
            if(dataChannel != null) {
                dataChannel.close();
                VloudDataChannel.release(dataChannel);
                dataChannel = null;
            }
        }
    }
    @Override
    public void startScreenShareDefault(VideoConfig videoEncoderParams, PreviewContainer container) {
        this.engine.startScreenShareDefault(videoEncoderParams, container);
    }
    /**
     * Counterpart of muteAllRemoteVideo for audio: it sets the override flag, marks every bound
     * stream and sends subscribe or unsubscribe for each remote user without touching the per-user
     * audio caches.
     */
    @Override
    public void muteAllRemoteAudio(boolean isMuted) {
        LogUtil.i(TAG, "muteAllRemoteAudio: " + isMuted);
        allRemoteAudioMuted = isMuted;
        this.engine.muteAllRemoteAudio(isMuted);
        String uid;
        JsonObject newSubEventData,unsubEventData;
        for (CanvasBinding canvasBinding : canvasBindings.values()) {
            canvasBinding.getStream().setRemoteAudioMuted(isMuted);
            uid = canvasBinding.getStream().getUserId();
            if(uid.equals(userId)){
                continue;
            }
            // Subscribe here reports video as off and audio as the new state.
            newSubEventData = buildSubscribeParams(!isMuted,false,uid);// 最终变成什么状态,发送这个
            unsubEventData = buildUnsubscribeParams(uid);
            sendEvent(isMuted?"unsubscribe":"subscribe",isMuted?unsubEventData:newSubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
        }
    }
    /**
     * Same event logic as muteRemoteVideo with the media swapped. Unlike the video path, the
     * engine is told only when an event is due, so repeating the same value does not reach the
     * engine again.
     */
    @Override
    public void muteRemoteAudio(String userId, boolean isMuted) {
        LogUtil.i(TAG, "muteRemoteAudio, uid:" + userId + ", mute:" + isMuted);
        final boolean muted = allRemoteAudioMuted ? true : isMuted;
        updateStreamState(userId, null, null, null, muted);
        // lastMuted is this user's remoteVideoMuted entry, or true when absent; unsubscribe needs
        // both media muted.
        final boolean lastMuted = remoteVideoMuted.containsKey(userId) ? remoteVideoMuted.get(userId) : true;
        remoteAudioMuted.put(userId, isMuted);
        if (!lastAudioMuteSent.containsKey(userId) || !remoteAudioMuted.containsKey(userId) || !lastAudioMuteSent.get(userId).equals(remoteAudioMuted.get(userId))) {
            this.engine.muteRemoteAudio(userId, muted);

            JsonObject newSubEventData = buildSubscribeParams(!isMuted,!lastMuted,userId);// 最终变成什么状态,发送这个
            JsonObject unsubEventData = buildUnsubscribeParams(userId);
            if (isMuted && lastMuted) {
                sendEvent("unsubscribe",unsubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            }else if(!isMuted) {
                sendEvent("subscribe",newSubEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            }
            lastAudioMuteSent.put(userId, isMuted);
        }
    }

    @Override
    public void setRemoteRotation(String userId, int rotation) {
        this.engine.setRemoteRotation(userId, rotation);
    }

    @Override
    public int getCaptureVolume() {
        return this.engine.getCaptureVolume();
    }
    @Override
    public void pauseScreenCapture() {
        this.engine.pauseScreenShare();
    }
    /**
     * Records the mute on the local stream and in the engine. It turns the small stream off on
     * mute, and back on when unmuting only if enableEncSmallVideoStream stored a config. Then it
     * follows the shared publish and unpublish rules described at muteLocalAudio.
     */
    @Override
    public void muteLocalVideo(boolean isMuted) {
        LogUtil.i(TAG, "muteLocalVideoStream: " + isMuted);
        RtcStream stream = findStream(this.userId);
        applyRemoteMute(stream, false, isMuted);
        this.engine.muteLocalVideo(isMuted);
        if (!isMuted && smallStreamConfig != null) {
            engine.enableSmallStream(true, smallStreamConfig);
        } else if (isMuted) {
            engine.enableSmallStream(false, null);
        }

        // Fills in default encoder parameters when none were set; from then on muteLocalAudio also
        // reports these defaults while video is on.
        if (videoEncoderParams == null) videoEncoderParams = new VideoConfig();
        if (!publishing && !isMuted) {
            JsonObject eventPublishData = buildPublish("camera", userId,
                !localAudioMuted, !isMuted, !localAudioMuted, !isMuted,
                videoEncoderParams.resolution.width,
                videoEncoderParams.resolution.height,
                videoEncoderParams.frameRate,
                videoEncoderParams.bitrateKbps,
                videoEncoderParams.videoCodec.name(),
                0,"");
            sendEvent("publish",eventPublishData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            publishing = true;
        }
        if (publishing && isMuted && localAudioMuted) {
            JsonObject unpublishEventData = buildUnpublish(userId);
            sendEvent("unpublish",unpublishEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            publishing = false;
        }
        this.localVideoMuted = isMuted;
    }

    @Override
    public void resumeScreenCapture() {
        this.engine.resumeScreenShare();
    }

    /**
     * Has effect only on the stored field; enterRoom overwrites it from its own parameters before
     * creating the channel.
     */
    @Override
    public void setChannelKey(@NonNull String channelKey) {
        this.channelKey = channelKey;
    }

    @Override
    public void setAudioFrameListener(BRTCListener.AudioFrameListener listener) {
        if (null != this.engine) this.engine.setAudioFrameCallback(listener);
    }

    @Override
    public void setZoom(int value) {
        this.engine.setZoom(value);
    }
    /**
     * Detaches the local canvas but keeps the binding, updates the local stream's video flag
     * through updateStreamState, stops preview and sends videoDisable.
     */
    @Override
    public void stopLocalPreview() {
        LogUtil.i(TAG, "stopLocalPreview");
        CanvasBinding canvasBinding = canvasBindings.get(userId);
        if (canvasBinding != null) {
            canvasBinding.setCanvas(null);
        }
        updateStreamState(userId, false, null, null, null);
        this.engine.stopLocalPreview();

        JsonObject videoDisableEventData = buildVideoDisable(userId);
        sendEvent("videoDisable",videoDisableEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
    }
    @Override
    public void stopScreenCapture() {
        this.engine.stopScreenShare();
    }
    @Override
    public void switchCamera() {
        this.engine.toggleCamera();
    }
    /**
     * Qualities other than speech and music use the TRTC default quality. After destroy the method
     * returns before sending audioEnable.
     */
    @Override
    public void startLocalAudio(BrtcTypes.AudioQuality quality) {
        LogUtil.i(TAG, "startLocalAudio with quality :" + quality);
        if (null == this.engine) return;
        int q = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
        if (quality == BrtcTypes.AudioQuality.BRTCAudioQualitySpeech) {
            q = TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH;
        } else if (quality == BrtcTypes.AudioQuality.BRTCAudioQualityMusic) {
            q = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC;
        }
        this.engine.startLocalAudio(q);

        JsonObject audioEnableEventData = buildAudioEnable(userId);
        sendEvent("audioEnable",audioEnableEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
    }
    @Override
    public void setListener(BRTCListener listener) {
        this.listener = listener;
    }
    @Override
    public void setGravitySensorMode(BrtcTypes.GSensorMode mode) {
        if (null != this.engine) this.engine.setGravitySensorMode(mode);
    }
    /**
     * After destroy, audioDisable is not sent.
     */
    @Override
    public void stopLocalAudio() {
        LogUtil.i(TAG, "stopLocalAudio");
        if (null != this.engine) {
            this.engine.stopLocalAudio();
            JsonObject audioDisableEventData = buildAudioDisable(userId);
            sendEvent("audioDisable",audioDisableEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
        }
    }
    /**
     * Stream type maps big to 0, small to 1 and sub to 2. The local user's id is replaced by null
     * for the engine, but the callback still receives the id that was passed in.
     */
    @Override
    public void snapshotVideo(String userId, BrtcTypes.StreamType streamType, BRTCListener.SnapshotCallback callback) {
        int type = 0;
        if (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSmall) {
            type = 1;
        } else if (streamType == BrtcTypes.StreamType.BRTCVideoStreamTypeSub) {
            type = 2;
        }
        // 本地用户传null
        this.engine.snapshotVideo(userId != null && userId.equals(this.userId) ? null : userId, type, bitmap -> {
            callback.onSnapshot(userId, bitmap);
        });
    }
    /**
     * Forwards to the engine's setLocalFillMode.
     */
    @Override
    public void setRemoteFillModeDefault(BrtcTypes.FillMode mode) {
        this.engine.setLocalFillMode(mode);
    }

    /**
     * These stream-mode, sub-view and subscribe-list operations have no TRTC counterpart here and
     * do nothing.
     */
    @Override
    public void setStreamMode(int streamMode) {
        //do nothing
    }

    @Override
    public void setRemoteStreamMode(String uid, int streamType, boolean mainView) {
        //do nothing
    }

    @Override
    public void attachRemoteSubView(String uid, int streamType, BRTCView view) {
        //do nothing
    }

    @Override
    public void setLocalSubView(BRTCView view) {
    }

    @Override
    public void setPreviewView(BRTCView view) {
    }

    @Override
    public void updateRemoteSubView(String uid, int streamType, BRTCView view) {
    }

    @Override
    public void setSubscribeList(String[] userIdList) {
    }

    /**
     * Receives every TRTC callback. Most are logged and forwarded to listener unchanged; a few
     * also update the maps used by the mute and statistics code, and room entry and exit also send
     * events.
     */
    public class CloudListener extends TRTCCloudListener {

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            LogUtil.i(LISTENER_TAG, "onAudioRouteChanged, newRoute:" + newRoute + ", oldRoute:" + oldRoute);
        }
        @Override
        public void onCameraDidReady() {
            LogUtil.i(TAG, "onCameraDidReady");
        }
        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            LogUtil.i(LISTENER_TAG, "onConnectOtherRoom, userId:" + userId + ", errCode:" + errCode + ", errMsg" + errMsg);
        }
        @Override
        public void onConnectionLost() {
            LogUtil.w(LISTENER_TAG, "onConnectionLost");
            listener.onConnectionLost();
        }
        @Override
        public void onConnectionRecovery() {
            LogUtil.i(LISTENER_TAG, "onConnectionRecovery");
            listener.onConnectionRecovery();
        }
        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            LogUtil.i(LISTENER_TAG, "onDisConnectOtherRoom, errCode:" + errCode + ", errMsg:" + errMsg);
        }
        /**
         * Sends joinRoom on the data channel before forwarding the result unchanged.
         */
        @Override
        public void onEnterRoom(long result) {
            LogUtil.i(LISTENER_TAG, "onEnterRoom, result:" + result);
            JsonObject joinRoomEventData = buildJoinRoom();
            sendEvent("joinRoom",joinRoomEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
            listener.onEnterRoom(result);
        }
        /**
         * For error code -1308, screen sharing is stopped before the error is forwarded; the TRTC
         * bundle is not passed on and null is sent instead.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle bundle) {
            LogUtil.e(LISTENER_TAG, "onError, errCode:" + errCode + ", errMsg:" + errMsg);
            if (errCode == -1308) {
                engine.stopScreenShare();
            }
            listener.onError(errCode, errMsg, null);
        }
        /**
         * Maps reason 0 to Quit, 1 to Evicted and 2 to room_close; any other value keeps the
         * default Quit.
         */
        @Override
        public void onExitRoom(int reason) {
            LogUtil.i(LISTENER_TAG, "onExitRoom, reason:" + reason);
            listener.onExitRoom(reason);
            String leaveRoomType="Quit";
            switch (reason){
                case 0:
                    leaveRoomType = "Quit";
                    break;
                case 1:
                    leaveRoomType = "Evicted";
                    break;
                case 2:
                    leaveRoomType = "room_close";
                    break;
            }
            JsonObject leaveRoomEventData = buildLeaveRoom(leaveRoomType);
            sendEvent("leaveRoom",leaveRoomEventData,System.currentTimeMillis(),System.currentTimeMillis(),1);
        }
        /**
         * A null userId refers to the local user; the event is forwarded only when an id is known.
         */
        @Override
        public void onFirstAudioFrame(String userId) {
            LogUtil.i(LISTENER_TAG, "onFirstAudioFrame, userId:" + userId);
            userId = userId == null ? TrtcAdapter.this.userId : userId;
            if (userId != null)
                listener.onFirstAudioFrame(userId);
        }
        /**
         * A null userId is taken as the local user. The frame size is stored on the binding, and
         * the stream type is always forwarded as 0.
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            LogUtil.i(LISTENER_TAG, "onFirstVideoFrame, userId:" + userId + ", streamType:"
                    + streamType + ", width:" + width + ", height:" + height);
            userId = userId == null ? TrtcAdapter.this.userId : userId;
            CanvasBinding canvasBinding = canvasBindings.get(userId);
            if (null != canvasBinding) canvasBinding.setVideoSize(width, height);
            listener.onFirstVideoFrame(userId, 0, width, height);
        }
        @Override
        public void onMicDidReady() {
            LogUtil.i(TAG, "onMicDidReady");
        }
        @Override
        public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
            listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
        }
        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
        }
        @Override
        public void onRecvSEIMsg(String userId, byte[] message) {
            listener.onRecvSEIMsg(userId, message);
        }
        /**
         * Replaces any existing binding for this user with a fresh one whose stream id equals the
         * user id, so a returning user starts without a canvas.
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            LogUtil.i(LISTENER_TAG, "onRemoteUserEnterRoom, userId:" + userId);
            canvasBindings.put(userId, new CanvasBinding(userId, userId));
            listener.onRemoteUserEnterRoom(userId);
        }
        /**
         * Removes the binding and this user's audio mute caches, so a later muteRemoteAudio for a
         * returning user always sends an event; the video caches keep their entries.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            LogUtil.i(LISTENER_TAG, "onRemoteUserLeaveRoom, userId:" + userId + ", reason:" + reason);
            canvasBindings.remove(userId);
            lastAudioMuteSent.remove(userId);
            remoteAudioMuted.remove(userId);
            listener.onRemoteUserLeaveRoom(userId, reason);
        }
        @Override
        public void onScreenCapturePaused() {
            listener.onScreenCapturePaused();
        }
        @Override
        public void onScreenCaptureResumed() {
            listener.onScreenCaptureResumed();
        }
        @Override
        public void onScreenCaptureStarted() {
            listener.onScreenCaptureStarted();
        }
        @Override
        public void onScreenCaptureStopped(int reason) {
            listener.onScreenCaptureStoped(reason);
        }
        @Override
        public void onSendFirstLocalAudioFrame() {
            LogUtil.i(LISTENER_TAG, "onSendFirstLocalAudioFrame,");
            listener.onSendFirstLocalAudioFrame();
        }
        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            LogUtil.i(LISTENER_TAG, "onSendFirstLocalVideoFrame, streamType:" + streamType);
            listener.onSendFirstLocalVideoFrame(streamType);
        }
        @Override
        public void onSetMixTranscodingConfig(int errCode, String errMsg) {
            // do nothing
        }
        @Override
        public void onAudioEffectFinished(int effectId, int code) {
            // do nothing
        }
        @Override
        public void onStartPublishCDNStream(int errCode, String errMsg) {
            // do nothing
        }
        @Override
        public void onStartPublishing(int errCode, String errMsg) {
            // do nothing
        }
        /**
         * buildStatistics also sends the per-stream reports before the converted object is passed
         * to the listener.
         */
        @Override
        public void onStatistics(TRTCStatistics trtcStats) {
            //构建上报的统计数据，同时透传给客户
            RtcStatistics stats = buildStatistics(trtcStats);
            listener.onStatistics(stats);
        }
        @Override
        public void onStopPublishCDNStream(int errCode, String errMsg) {
            // do nothing
        }
        @Override
        public void onStopPublishing(int errCode, String errMsg) {
            // do nothing
        }
        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            LogUtil.i(LISTENER_TAG, "onSwitchRole, errCode:" + errCode+ ", errMsg:" + errMsg);
        }
        @Override
        public void onTryToReconnect() {
            LogUtil.i(LISTENER_TAG, "onTryToReconnect");
            listener.onTryToReconnect();
        }
        /**
         * isAvailable reaches the stream's setAudioMuted through updateStreamState before the
         * listener is told.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean isAvailable) {
            LogUtil.i(LISTENER_TAG, "onUserAudioAvailable, userId:" + userId + ", available:" + isAvailable);
            updateStreamState(userId, null, isAvailable, null, null);
            listener.onUserAudioAvailable(userId, isAvailable);
        }
        @Override
        public void onUserSubStreamAvailable(String userId, boolean isAvailable) {
            LogUtil.i(LISTENER_TAG, "onUserSubStreamAvailable, userId:" + userId + ", available:" + isAvailable);
            listener.onUserSubStreamAvailable(userId, isAvailable);
        }
        /**
         * isAvailable reaches the stream's setVideoMuted through updateStreamState, and the value
         * is cached in videoAvailable for the video_stutter field of remote statistics.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean isAvailable) {
            LogUtil.i(LISTENER_TAG, "onUserVideoAvailable, userId:" + userId + ", available:" + isAvailable);
            updateStreamState(userId, isAvailable, null, null, null);
            listener.onUserVideoAvailable(userId, isAvailable);
            videoAvailable.put(userId, isAvailable);
        }
        /**
         * Converts each TRTC volume entry to a StringIntPair; a null list is forwarded as an empty
         * list together with the total volume.
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            ArrayList<BrtcTypes.StringIntPair> volumes = new ArrayList<>();
            if (userVolumes != null) {
                for (TRTCCloudDef.TRTCVolumeInfo volume : userVolumes) {
                    volumes.add(new BrtcTypes.StringIntPair(volume.userId, volume.volume));
                }
            }
            listener.onUserVoiceVolume(volumes, totalVolume);
        }
        @Override
        public void onWarning(int errCode, String errMsg, Bundle bundle) {
            LogUtil.w(LISTENER_TAG, "onWarning, code:" + errCode + ", msg:" + errMsg);
        }
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            // do nothing
        }

        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int i, int i1) {
            // do nothing
        }
    }
}
