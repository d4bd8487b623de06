package com.baijiayun.bjyrtcsdk.Peer;

import com.baijiayun.bjyrtcsdk.Common.BJYRtcStats;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import org.json.JSONObject;

/**
 * What a subscriber hands its signalling (offer, candidates) and reports (the stream, its stats, freezes, closing,
 * errors).
 */
public interface SubscriberObserver {
    void offer(JSONObject offer);

    void iceCandidate(JSONObject candidate);

    void onStreamAvailable(String userId, RemoteStream stream);

    void onRemoteStreamReady(String userId, RemoteStream stream);

    void onRemoteStreamStats(BJYRtcStats.PeerStats stats);

    void onVideoFreeze(String userId, String senseType, boolean isFrozen);

    void onSetSwitchCount(int tier, String reason);

    void close(String userId);

    void errors(Errors error, String userId);
}
