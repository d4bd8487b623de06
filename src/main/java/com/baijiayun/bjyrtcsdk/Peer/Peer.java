/*
 * Holds what every peer connection shares, for subclasses to build on. The parameters are read
 * once in the constructor, and the subclass sets the connection and data channel.
 * updatePeerConnectionId gives the peer a fresh random id. setPeerState logs each transition
 * before it stores it. closeInternal tears things down in a fixed order: stats monitor, data
 * channel, connection, then the state DISPOSED. status and peerState are volatile, so other
 * threads read the latest values.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.DataChannel;
import com.baijiayun.PeerConnection;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * One peer connection of the stack (a subscriber here): its parameters, its connection and data channel, its state,
 * the id the signalling knows it by, the signalling connection's state, and its stats monitor.
 */
public abstract class Peer {
    private static final String TAG = "bjyrtc-Peer";

    public enum PEER_STATE {
        INIT,
        CREATED,
        CONNECTED,
        FAILED,
        CLOSE,
        DISPOSED
    }

    public enum Role {
        Publisher,
        Subscriber
    }

    /**
     * What a peer is made with.
     */
    public static class PeerParameters {
        public LivePlayer livePlayer;
        public String userId;
        public List<PeerConnection.IceServer> iceServers;
        /**
         * Audio and video are both subscribed unless a flag is cleared.
         */
        public boolean subAudio = true;
        public boolean subVideo = true;
        public JSONObject jsonData;
        public boolean hasData;
        public boolean enableQualityMonitor;
        public boolean enableStatsReport;
        /**
         * With no session type given, the peer is a camera session.
         */
        public Enums.BJYSessionType sessionType = Enums.BJYSessionType.BJY_SESSION_TYPE_CAMERA;
        public JSONObject sfuSessionOptions;
    }

    /**
     * The kinds of ICE candidate gathered so far.
     */
    protected static class CandidateTypes {
        boolean host;
        boolean srflx;
        boolean relay;

        @Override
        public String toString() {
            return "{host=" + host + ", srflx=" + srflx + ", relay=" + relay + "}";
        }
    }

    protected final LivePlayer mLivePlayer;
    protected final PeerParameters mPeerParams;
    protected final Enums.BJYSessionType mSessionType;
    protected final boolean mEnableStatsReport;
    protected final JSONObject mSFUSessionOptions;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final CandidateTypes candidateTypes = new CandidateTypes();
    protected PeerConnection mPeerConnection;
    protected DataChannel dataChannel;
    /**
     * Empty until updatePeerConnectionId is first called.
     */
    protected String mPeerConnectionId = "";
    protected BJYRtcStats mWebRTCLog;
    /**
     * Starts CONNECTED, so the peer treats signalling as up until setConnectState says otherwise.
     */
    protected volatile Configs.ConnectState status = Configs.ConnectState.CONNECTED;
    private volatile PEER_STATE peerState = PEER_STATE.INIT;

    protected Peer(PeerParameters params) {
        this.mPeerParams = params;
        this.mLivePlayer = params.livePlayer;
        this.mSessionType = params.sessionType;
        this.mEnableStatsReport = params.enableStatsReport;
        this.mSFUSessionOptions = params.sfuSessionOptions;
    }

    public PEER_STATE getPeerState() {
        return peerState;
    }

    protected void setPeerState(PEER_STATE state) {
        // The log shows the old state and the new one, so it records every transition.
        LogUtil.v(TAG, "peer state " + peerState + " -> " + state);
        peerState = state;
    }

    /**
     * Both closed states count, so this stays true after closeInternal moves a CLOSE peer to
     * DISPOSED.
     */
    public boolean isClose() {
        return peerState == PEER_STATE.CLOSE || peerState == PEER_STATE.DISPOSED;
    }

    /**
     * The signalling connection went up or down: candidates are sent only while it is up.
     */
    public void setConnectState(Configs.ConnectState state) {
        status = state;
    }

    protected void updatePeerConnectionId() {
        // Each call makes a new random UUID, so every call gives a distinct id.
        mPeerConnectionId = UUID.randomUUID().toString();
    }

    public String getPeerConnectionId() {
        return mPeerConnectionId;
    }

    /**
     * Stops the stats monitor and closes the data channel and the connection.
     */
    protected void closeInternal(String debugInfo) {
        LogUtil.i(TAG, "close " + debugInfo);
        // The monitor stops before the connection is disposed, so no tick polls a disposed
        // connection. Each field is nulled, so a second call skips that step.
        if (mWebRTCLog != null) {
            mWebRTCLog.stop();
            mWebRTCLog = null;
        }
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (mPeerConnection != null) {
            mPeerConnection.dispose();
            mPeerConnection = null;
        }
        // Set even when nothing was open.
        setPeerState(PEER_STATE.DISPOSED);
    }
}
