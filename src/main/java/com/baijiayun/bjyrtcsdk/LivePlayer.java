package com.baijiayun.bjyrtcsdk;

import android.content.Context;

import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.EglBase;
import com.baijiayun.PeerConnectionFactory;
import com.baijiayun.StatsReport;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hub of the peer-connection stack, as far as its local stream and subscribers use it: the context, the shared
 * EGL context, one executor all peer work runs on, the peer connection factory, the preferred video codec, the
 * audio settings, and the stats log it collects.
 */
public class LivePlayer {
    private static final String TAG = "bjyrtc-LivePlayer";

    public enum VideoCodec {
        VP8,
        H264
    }

    /**
     * A camera capture format: size and frame-rate range.
     */
    public static class RTCCaptureFormat {
        public final int width;
        public final int height;
        public final CameraEnumerationAndroid.CaptureFormat.FramerateRange framerate;

        public RTCCaptureFormat(CameraEnumerationAndroid.CaptureFormat format) {
            this.width = format.width;
            this.height = format.height;
            this.framerate = format.framerate;
        }
    }

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final EglBase eglBase = EglBase.createEgl14(EglBase.CONFIG_PLAIN, "LivePlayer");
    private final PeerConnectionFactory peerConnectionFactory = new PeerConnectionFactory();
    private final List<StatsReport[]> statsLog = new ArrayList<>();
    private VideoCodec videoCodec = VideoCodec.VP8;
    private boolean autoMuteRemoteStreamAudio;
    private boolean daAecEnabled;
    private volatile boolean disposing;

    public LivePlayer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public EglBase.Context getEglBaseCtx() {
        return eglBase.getEglBaseContext();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return disposing ? null : peerConnectionFactory;
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }

    /**
     * While a phone call is in or everyone is muted, remote audio is muted as it arrives.
     */
    public boolean isAutoMuteRemoteStreamAudio() {
        return autoMuteRemoteStreamAudio;
    }

    public void setAutoMuteRemoteStreamAudio(boolean mute) {
        autoMuteRemoteStreamAudio = mute;
    }

    public boolean isDAAecEnabled() {
        return daAecEnabled;
    }

    public void setDAAecEnabled(boolean enabled) {
        daAecEnabled = enabled;
    }

    public boolean isDisposing() {
        return disposing;
    }

    /**
     * Keeps a peer's stats reports for the stats log.
     */
    public void sendPeerStatsLog(Enums.LogReportType type, ArrayList<StatsReport> reports, int localUsers, int subscribedUsers) {
        synchronized (statsLog) {
            statsLog.add(reports.toArray(new StatsReport[0]));
        }
        LogUtil.d(TAG, "stats " + type + ": " + reports.size() + " reports, " + localUsers + " local, " + subscribedUsers + " subscribed");
    }

    public List<StatsReport[]> getStatsLog() {
        synchronized (statsLog) {
            return new ArrayList<>(statsLog);
        }
    }

    public void dispose() {
        disposing = true;
        executor.execute(peerConnectionFactory::dispose);
        executor.shutdown();
        eglBase.release();
    }
}
