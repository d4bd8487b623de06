/*
 * Receives one remote user's media over a WebRTC peer connection. It builds a receive-only offer,
 * hands it with a config block to the observer for signalling, applies the returned answer, and
 * exchanges ICE candidates in both directions. Nearly all work is posted to the player's executor,
 * so the candidate queues, the remote-description flag and the observer change in the order their
 * tasks were posted. Local candidates wait until the signalling connection reports CONNECTED, and
 * remote ones wait until the answer is applied. When the remote stream arrives it is wrapped,
 * announced, optionally muted, and a stats monitor is started that feeds freeze events and stats
 * to the observer.
 */
package com.baijiayun.bjyrtcsdk.Peer;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.DataChannel;
import com.baijiayun.IceCandidate;
import com.baijiayun.MediaConstraints;
import com.baijiayun.MediaStream;
import com.baijiayun.MediaStreamTrack;
import com.baijiayun.PeerConnection;
import com.baijiayun.RtpReceiver;
import com.baijiayun.SdpObserver;
import com.baijiayun.SessionDescription;
import com.baijiayun.StatsReport;
import com.baijiayun.VideoFileRenderer;
import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Configs;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Stream.StreamParams;
import com.baijiayun.bjyrtcsdk.Stream.StreamQualityEvents;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.Util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscriber extends Peer {
    private static final String TAG = "bjyrtc-BJYRtcSubscriber";

    /**
     * One SDP observer serves createOffer, setLocalDescription and setRemoteDescription, so
     * onSetSuccess tells local from remote completion by checking whether a remote description
     * exists.
     */
    private final SubscriberSDPHandler sdpHandler = new SubscriberSDPHandler();
    private final PeerConnection.Observer peerHandler = new SubscriberHandler();

    /**
     * Written as the "to" field of every outgoing offer and local candidate message.
     */
    private String opposite;
    /**
     * Local candidates gathered while signalling is DISCONNECTED; filled and drained only by
     * executor tasks, so their order is the gathering order.
     */
    private LinkedList<IceCandidate> queuedLocalCandidates = new LinkedList<IceCandidate>();
    /**
     * Remote candidates that arrive before the answer is applied; onSetSuccess adds them in
     * arrival order, then empties the list.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates = new LinkedList<>();
    /**
     * Becomes true on the executor once a remote description exists; addRemoteICECandidate uses it
     * to choose between adding a candidate and queueing it.
     */
    private boolean remoteDescriptionSet = false;
    private double fileSize = 0;
    private FileState fileState;
    private BufferedInputStream bufferedInputStream;
    private static final int chunkSize = 1024 * 16;
    private File file;

    private SubscriberObserver mObserver;
    private RemoteStream mStream;
    private StreamParams mStreamParams;

    private String subscriberUserId;

    /**
     * When mSaveVideoStream is true, onAddStream writes the remote video as raw YUV to the prefix
     * plus the user id plus ".yuv", at 1280x720 by default.
     */
    private boolean mSaveVideoStream = false;
    private final String SAVE_VIDEO_PATH_PREFIX = "/sdcard/bjy_saved_";
    private String mSavedVideoFilePath;
    private VideoFileRenderer mVideoFileRenderer;
    private int mSavedVideoWidth = 1280;
    private int mSavedVideoHeight = 720;
    private int mFpsOutputFreezeCount = 0;
    /**
     * Called with each stats sample from the BJYRtcStats monitor; every sample is logged, but it
     * reaches the observer only while one is attached and the peer is not closed.
     */
    private BJYRtcStats.PeerStatsObserver mWebRTCLogObserver = new BJYRtcStats.PeerStatsObserver() {
        @Override
        public void onStats(BJYRtcStats.PeerStats stats) {
            BJYRtcStats.SubscriberStats stats1 = (BJYRtcStats.SubscriberStats) stats;
            LogUtil.d("SubscriberStats", subscriberUserId + ", " +  stats1.toString());
            if (mObserver != null && !isClose()) {

                if (stats1.videoFpsOutput == 0) {
                    mFpsOutputFreezeCount++;
                    if (mFpsOutputFreezeCount >= 15) {
                        mFpsOutputFreezeCount = 0;
                    }
                } else {
                    mFpsOutputFreezeCount = 0;
                }

                mObserver.onRemoteStreamStats(stats);
            }
        }
    };

    //客户端的统计数据汇报
    private BJYRtcStats.PeerStatsReporter mStatsReporter = new BJYRtcStats.PeerStatsReporter() {
        @Override
        public void onComplete(ArrayList<StatsReport> statsReports) {
            // Uploads each raw StatsReport batch as a dynamic log entry tagged with the local and
            // subscriber user numbers; it does nothing until setStreamParams has supplied params,
            // and it is installed only when mEnableStatsReport is set.
            if (mLivePlayer != null && mStreamParams != null) {
                mLivePlayer.sendPeerStatsLog(Enums.LogReportType.LOG_TYPE_DYNAMIC, statsReports, mStreamParams.getLocalUserNumber(), mStreamParams.getSubscriberUserNumber());
            }
        }
    };

    /**
     * The connection is built later on the executor, so it may not exist yet when the constructor
     * returns.
     */
    public Subscriber(Peer.PeerParameters params) {
        super(params);
        subscriberUserId = params.userId;
        initInternal();
    }

    private void initInternal() {
        mLivePlayer.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(mPeerParams.iceServers);
                // TCP candidates are left out of gathering, RTCP must share the RTP transport, and
                // the DTLS certificate uses RSA keys.
                config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                config.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                config.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                config.keyType = PeerConnection.KeyType.RSA;

                setPeerState(PEER_STATE.INIT);
                // With no factory, no connection is created, the state stays INIT and no offer is
                // ever produced.
                if (mLivePlayer.getPeerConnectionFactory() != null) {
                    mPeerConnection = mLivePlayer.getPeerConnectionFactory().createPeerConnection(config, peerHandler);
                    updatePeerConnectionId();
                    LogUtil.i(TAG, "Update Subscriber[" + subscriberUserId + "] PeerConnection id:" + getPeerConnectionId());

                    MediaConstraints mediaConstraints = new MediaConstraints();
                    // The offer is receive-only; for example, subAudio=true and subVideo=false
                    // gives OfferToReceiveAudio "true" and OfferToReceiveVideo "false".
                    mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(mPeerParams.subAudio)));
                    mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(mPeerParams.subVideo)));
                    mediaConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
                    LogUtil.i(TAG, "create offer. offer_audio:" + Boolean.toString(mPeerParams.subAudio) + ", offer_video:" + Boolean.toString(mPeerParams.subVideo));
                    mPeerConnection.createOffer(sdpHandler, mediaConstraints);
                    // CREATED is set as soon as the offer is requested, before sdpHandler reports
                    // success or failure.
                    setPeerState(PEER_STATE.CREATED);
                }
            }
        });
    }

    private class SubscriberSDPHandler implements SdpObserver {

        @Override
        public void onCreateSuccess(final SessionDescription originalSdp) {
            mLivePlayer.getExecutor().execute(new Runnable() {
                public void run() {
                    if (isClose()) {
                        return;
                    }
                    // Once an answer is in place, a late offer is ignored so it cannot replace the
                    // local description.
                    if (null == mPeerConnection || null == sdpHandler || mPeerConnection.getRemoteDescription() != null) {
                        return;
                    }
                    LogUtil.d(TAG, "Subscriber local origSdp: " + originalSdp.description);
                    // The SDP is rewritten to prefer the player's video codec; a result with no
                    // "m=" line is reported as E20007 and no local description is set.
                    String sdp = Util.preferCodec(originalSdp.description, mLivePlayer.getVideoCodec().toString(), false, "Subscriber_" + subscriberUserId + "_SubscriberSDPHandler");
                    if (!sdp.contains("m=")) {
                        LogUtil.e(TAG, "Subscribe(" + subscriberUserId + ") local sdp doesn't contain m= line, wrong local sdp format");
                        reportError(Errors.E20007);
                        return;
                    }

                    SessionDescription sdpLocal = new SessionDescription(SessionDescription.Type.OFFER, sdp);
                    // The local description is applied before the offer goes to the observer; the
                    // matching onSetSuccess finds no remote description and only logs.
                    mPeerConnection.setLocalDescription(sdpHandler, sdpLocal);

                    if (mObserver != null) {
                        try {
                            JSONObject configure = new JSONObject();
                            JSONObject offer = new JSONObject();

                            // For example, a stream with video but no audio gives {"stream": id,
                            // "video": true, "audio": false}; with no stream, "stream" is false.
                            if (mStream != null) {
                                configure.put("stream", mStream.getId());
                                configure.put("video", mStream.getVideoTrack() != null);
                                configure.put("audio", mStream.getAudioTrack() != null);
                            } else {
                                configure.put("stream", false);
                            }
                            configure.put("attr", mPeerParams.jsonData);
                            configure.put("data", mPeerParams.hasData);

                            JSONObject sdpJson = new JSONObject();
                            // The enum name is lowercased, so OFFER becomes "offer".
                            sdpJson.put("type", sdpLocal.type.toString().toLowerCase());
                            sdpJson.put("sdp", sdpLocal.description);
                            offer.put("to", opposite);
                            offer.put("sdp", sdpJson);
                            // The channelId carries this connection's id, which is also sent with
                            // every local candidate.
                            offer.put("channelId", mPeerConnectionId);
                            offer.put("config", configure);

                            mObserver.offer(offer);
                        } catch (JSONException e) {
                            reportError(Errors.E50000);
                        }
                    }
                }
            });
        }

        @Override
        public void onSetSuccess() {
            mLivePlayer.getExecutor().execute(new Runnable() {
                public void run() {
                    if (isClose()) {
                        return;
                    }
                    // A remote description means the answer has been applied, so the flag is
                    // raised and queued remote candidates are flushed; otherwise this was the
                    // local offer and nothing more is done.
                    if (null == mPeerConnection || mPeerConnection.getRemoteDescription() != null) {
                        LogUtil.v(TAG, "receiver remote onSetSuccess ");

                        remoteDescriptionSet = true;
                        for (IceCandidate candidate : queuedRemoteCandidates) {
                            mPeerConnection.addIceCandidate(candidate);
                        }
                        queuedRemoteCandidates.clear();
                    } else {
                        LogUtil.v(TAG, "receiver local onSetSuccess ");
                        return;
                    }
                }
            });
        }

        @Override
        public void onCreateFailure(String s) {
            // Create and set failures are only logged; no error reaches the observer and the peer
            // state is left unchanged.
            LogUtil.e(TAG, "##### Subscriber[" + subscriberUserId + "," + mSessionType + "] sdp create failed: " + s);
        }

        @Override
        public void onSetFailure(String s) {
            LogUtil.e(TAG, "##### Subscriber[" + subscriberUserId + "," + mSessionType + "] sdp set failed: " + s);
        }
    }

    private class SubscriberHandler implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState state) {
            LogUtil.i(TAG, "Subscriber[" + subscriberUserId + "," + mSessionType + "] onConnectionChange: " + state);
            // CONNECTED is recorded on the callback thread before the closed check, so it is set
            // even while the peer is closing.
            if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                setPeerState(PEER_STATE.CONNECTED);
            }
            if (mLivePlayer == null || isClose()) {
                return;
            }
            // FAILED is handled on the executor: the state becomes FAILED, and E50004 is reported
            // if an observer is attached.
            mLivePlayer.getExecutor().execute(() -> {
                if (state == PeerConnection.PeerConnectionState.FAILED) {
                    setPeerState(PEER_STATE.FAILED);
                    if (mObserver != null) {
                        LogUtil.d(TAG, "#### PeerConnection failed! Observer errors!");
                        reportError(Errors.E50004);
                    }
                }
            });

        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {
            mLivePlayer.getExecutor().execute(new Runnable() {
                public void run() {
                    // Candidates gathered while DISCONNECTED are held in the local queue until
                    // setConnectState(CONNECTED) sends them. Only CONNECTED sends them at once. In
                    // any other status they are neither queued nor sent.
                    if (status == Configs.ConnectState.DISCONNECTED)
                        queuedLocalCandidates.add(iceCandidate);
                    if (status == Configs.ConnectState.CONNECTED) {
                        sendLocalIceCandidate(iceCandidate);
                        // The candidate type flags are read from the candidate line; only
                        // candidates sent here are counted, not those later flushed by
                        // setConnectState.
                        if (iceCandidate.sdp.contains("typ" + " host")) {
                            candidateTypes.host = true;
                        }
                        if (iceCandidate.sdp.contains("typ" + " srflx")) {
                            candidateTypes.srflx = true;
                        }
                        if (iceCandidate.sdp.contains("typ" + " relay")) {
                            candidateTypes.relay = true;
                        }
                        LogUtil.i("receiver candidate", candidateTypes.toString());
                    }
                }
            });

        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            LogUtil.i(TAG, "subscriber[" + subscriberUserId + "] onAddStream: " + mediaStream.getId() +
                    ",v:" + mediaStream.videoTracks.size() + ",a:" + mediaStream.audioTracks.size());
            // The RemoteStream is built on the callback thread, not the executor, and a repeated
            // call replaces mStream.
            mStream = new RemoteStream(mLivePlayer, mediaStream);
            mStream.setUserId(subscriberUserId);
            mStream.setSessionType(mSessionType);
            mStream.setPeer(Subscriber.this);

            if (mSaveVideoStream) {
                // Any earlier renderer is released before a new file is opened; if the file cannot
                // be opened, a RuntimeException is thrown out of this callback.
                try {
                    if (mVideoFileRenderer != null) {
                        mVideoFileRenderer.release();
                        mVideoFileRenderer = null;
                    }
                    mSavedVideoFilePath = SAVE_VIDEO_PATH_PREFIX + subscriberUserId + ".yuv";
                    mVideoFileRenderer = new VideoFileRenderer(mSavedVideoFilePath, mSavedVideoWidth, mSavedVideoHeight, mLivePlayer.getEglBaseCtx());
                } catch (IOException e) {
                    throw new RuntimeException("Failed to open video file for output:" + mSavedVideoFilePath, e);
                }
            }

            mLivePlayer.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mObserver != null) {
                            // A track counts only if it is present and LIVE. For example, a stream
                            // with only live audio still triggers both notifications, while a
                            // stream with no live track triggers neither, although the mute and
                            // stats steps below still run.
                            boolean videoOK = (mStream.getVideoTrack() != null) && (mStream.getVideoTrack().state() == MediaStreamTrack.State.LIVE);
                            boolean audioOK = (mStream.getAudioTrack() != null) && (mStream.getAudioTrack().state() == MediaStreamTrack.State.LIVE);
                            if (videoOK || audioOK) {    //At least one valid media
                                mObserver.onStreamAvailable(subscriberUserId, mStream);
                                mObserver.onRemoteStreamReady(subscriberUserId, mStream);
                            }

                            //Render to record
                            if (mSaveVideoStream && mStream.getVideoTrack() != null) {
                                LogUtil.v(TAG, "------ add video file renderer to remote stream, save to:" + mSavedVideoFilePath);
                                mStream.getVideoTrack().addSink(mVideoFileRenderer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mLivePlayer.isAutoMuteRemoteStreamAudio()) {//如果是电话接听状态,或者全体静音,这里直接静音
                        LogUtil.v(TAG, "### Phone call in state, or mute all audio state, mute remote stream audio automatically.");

                        // The mute is posted to the main looper after 50 ms, and mStream is
                        // checked again because close may have cleared it by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mStream != null)
                                    mStream.setAudioEnabled(false);
                            }
                        }, 50);
                    }

                    if (mStream != null) {
                        // The stats monitor is set up in a further executor task that checks the
                        // closed state again; it samples mPeerConnection for this stream, using
                        // the SFU session options.
                        mLivePlayer.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (isClose() || mStream == null) {
                                    return;
                                }
                                mWebRTCLog = new BJYRtcStats(mPeerConnection, Role.Subscriber, mStream, mWebRTCLogObserver,
                                        mPeerParams.enableQualityMonitor, mSFUSessionOptions, mLivePlayer.getExecutor(), mLivePlayer.getContext(), mHandler);
                                if (mEnableStatsReport) {
                                    mWebRTCLog.setStatsReporter(mStatsReporter);
                                }
                                mWebRTCLog.addDefaultCheck(mStreamParams);
                                mWebRTCLog.start();
                                // Of the quality events, only the three-argument freeze event and
                                // the switch-count event are passed on to the observer.
                                mWebRTCLog.addObserver(new StreamQualityEvents() {
                                    @Override
                                    public void onMediaChanged(boolean hasAudio, boolean hasVideo) {
                                    }

                                    @Override
                                    public void onVideoFreeze(String userId, String senseType) {
                                    }

                                    @Override
                                    public void onVideoFreeze(String userId, String senseType, boolean isFrozen) {
                                        if (mObserver != null)
                                            mObserver.onVideoFreeze(userId, senseType, isFrozen);
                                    }

                                    @Override
                                    public void onSetSwitchCount(int tier, String reason) {
                                        if (mObserver != null)
                                            mObserver.onSetSwitchCount(tier, reason);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            // Tracks are only logged here; the stream reaches the observer through onAddStream.
            LogUtil.i(TAG, "onAddTrack, id: " + receiver.id() + ", state: " + receiver.track().state() +
                    ", kind: " + receiver.track().kind() + ", enabled: " + receiver.track().enabled());
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            LogUtil.v(TAG, "onRemoveStream");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            LogUtil.i(TAG, "Subscriber[" + subscriberUserId + "," + mSessionType + "] onIceConnectionChange: " + iceConnectionState);
            final LivePlayer peerConnectionClient = mLivePlayer;
            if (peerConnectionClient == null) {
                return;
            }

            peerConnectionClient.getExecutor().execute(() -> {
                if (mObserver == null) {
                    return;
                }
                // Both CLOSED and DISCONNECTED make the observer close this user's subscription,
                // FAILED is reported as E50003, and other states are ignored.
                if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED || iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    mObserver.close(subscriberUserId);
                } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    reportError(Errors.E50003);
                }
            });

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        }

    }


    /**
     * Builds {"to", "channelId", "candidate": {sdpMid, candidate, sdpMLineIndex}, "type": "offer",
     * "subscribe": userId}; nothing is built or sent without an observer.
     */
    private void sendLocalIceCandidate(IceCandidate candidate) {
        if (mObserver == null) {
            return;
        }
        JSONObject newCandidate = new JSONObject();
        JSONObject candidateDetail = new JSONObject();
        try {
            newCandidate.put("to", opposite);
            newCandidate.put("channelId", mPeerConnectionId);
            candidateDetail.put("sdpMid", candidate.sdpMid);
            candidateDetail.put("candidate", candidate.sdp);
            candidateDetail.put("sdpMLineIndex", candidate.sdpMLineIndex);
            newCandidate.put("candidate", candidateDetail);
            newCandidate.put("type", "offer");
            newCandidate.put("subscribe", subscriberUserId);
            LogUtil.v(TAG, newCandidate.toString());
            mObserver.iceCandidate(newCandidate);

        } catch (JSONException e) {
            reportError(Errors.E50000);
        }
    }

    /**
     * Once the signalling connection is up, the candidates held while it was down are sent, in the order gathered.
     */
    @Override
    public void setConnectState(Configs.ConnectState state) {
        super.setConnectState(state);
        if (state == Configs.ConnectState.CONNECTED) {
            // Running on the executor means candidates already queued by earlier onIceCandidate
            // tasks are included, in gathering order.
            mLivePlayer.getExecutor().execute(() -> {
                for (IceCandidate candidate : queuedLocalCandidates) {
                    sendLocalIceCandidate(candidate);
                }
                queuedLocalCandidates.clear();
            });
        }
    }

    /**
     * The JSON "sdp" string becomes an ANSWER description; a missing key gives E50000, and with no
     * connection the answer is dropped.
     */
    private void receiveInternal(final JSONObject origSdp) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            public void run() {
                SessionDescription sessionDescription = null;
                try {
                    sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, origSdp.getString("sdp"));

                    if (mPeerConnection != null) {
                        mPeerConnection.setRemoteDescription(sdpHandler, sessionDescription);
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }

    /**
     * Runs as an executor task posted by close, after any candidate tasks queued before it.
     */
    private void resetVariables() {
        queuedLocalCandidates.clear();
        queuedRemoteCandidates.clear();
        remoteDescriptionSet = false;
        mFpsOutputFreezeCount = 0;
    }

    /**
     * The assignment is posted to the executor, so tasks already queued still see the previous
     * observer.
     */
    public void addObserver(final SubscriberObserver iObserver) {
        mLivePlayer.getExecutor().execute(
                new Runnable() {
                    public void run() {
                        mObserver = iObserver;
                    }
                });
    }

    /**
     * Mostly runs on the caller's thread; only the variable reset is posted to the executor.
     */
    public void close() {
        if (mStream != null) {
            mStream.setPeer(null);
        }

        // CLOSE is set first so that executor tasks which check isClose return without acting.
        setPeerState(PEER_STATE.CLOSE);
        //reset info
        mObserver = null;
        mWebRTCLogObserver = null;
        this.mStream = null;
        // Candidates still queued on the executor are kept back, not added to the closing connection.
        remoteDescriptionSet = false;
        mLivePlayer.getExecutor().execute(() -> resetVariables());

        String debugInfo = "Subsciber[" + subscriberUserId + "]";
        try {
            super.closeInternal(debugInfo);

            // The renderer is released after the connection closes; any exception in this block is
            // logged, not thrown.
            if (mVideoFileRenderer != null) {
                mVideoFileRenderer.release();
                mVideoFileRenderer = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "#### Fatal error ocurred when close subscriber: " + subscriberUserId);
            e.printStackTrace();
        }
        LogUtil.i(TAG, "---=== Subsciber[" + subscriberUserId + "] closeInternal done.");
    }

    public RemoteStream getRemoteStream() {
        return mStream;
    }

    /**
     * The content is expected to hold the answer SDP as a string under "sdp".
     */
    public void receive(final JSONObject content) {
        receiveInternal(content);
    }

    public void addRemoteICECandidate(final JSONObject candidate) {
        mLivePlayer.getExecutor().execute(() -> {
            try {
                IceCandidate remoteCandidate = new IceCandidate(
                        candidate.getString("sdpMid"),
                        candidate.getInt("sdpMLineIndex"),
                        candidate.getString("candidate"));
                // A candidate that arrives before the answer is queued, and one that arrives after
                // onSetSuccess is added at once. A parse error logs and drops the candidate, and
                // the success log also prints for queued ones.
                if (remoteDescriptionSet) {
                    mPeerConnection.addIceCandidate(remoteCandidate);
                } else {
                    queuedRemoteCandidates.add(remoteCandidate);
                }
                LogUtil.i("Subscriber", "successfully added remote ICE Candidate ");
            } catch (JSONException e) {
                LogUtil.e("Subscriber JSON Error ", e.getMessage());
            }

        });
    }

    public void setStreamParams(StreamParams streamParams) {
        this.mStreamParams = streamParams;
    }

    public StreamParams getStreamParams() {
        return this.mStreamParams;
    }

    /**
     * Does nothing until onAddStream has created the stats monitor.
     */
    public void annoucedChanges(StreamParams streamParams) {
        if (mWebRTCLog != null) {
            mWebRTCLog.changeCheckStatus(streamParams);
        }
    }

    public void changeCheckStatus(boolean b) {
        if (mWebRTCLog != null) {
            mWebRTCLog.changeCheckStatus(b);
        }
    }

    /**
     * The reason is passed to onVideoFreeze in the user-id argument, with a null scene type and
     * isFrozen false.
     */
    public void reSubscribe(String reson) {
        LogUtil.i(TAG, "ReSubscribe +[" + reson + "]");
        if (mObserver != null) {
            mObserver.onVideoFreeze(reson, null, false);
        }
    }

    /**
     * Sends {"type": "message", "content": message} as a UTF-8 text frame; if the data channel is
     * missing or not OPEN, nothing is sent and no error is reported.
     */
    public void sendMessage(final String message) {
        mLivePlayer.getExecutor().execute(new Runnable() {
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "message");
                    jsonObject.put("content", message);
                    if (dataChannel != null && dataChannel.state() == DataChannel.State.OPEN) {
                        ByteBuffer b = ByteBuffer.wrap(jsonObject.toString().getBytes(Charset.forName("UTF-8")));
                        DataChannel.Buffer buffer = new DataChannel.Buffer(b, false);
                        dataChannel.send(buffer);
                    }
                } catch (JSONException e) {
                    reportError(Errors.E50000);
                }
            }
        });
    }

    /**
     * Only E50003, reported for ICE failure, and E50004, reported for connection failure, reach
     * the observer with this user's id; other codes such as E50000 and E20007 produce no callback
     * here.
     */
    private void reportError(Errors err) {
        if (mObserver != null) {
            if (err == Errors.E50003 || err == Errors.E50004) {
                mObserver.errors(err, subscriberUserId);
            }
        }
    }
}
