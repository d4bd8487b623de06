package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Plays the others' streams, over the RTC engine.
 */
public interface LPPlayer {

    /**
     * The streams being played, by user id.
     */
    Map<String, Object> getChmUserStream();

    void playAudio(String mediaId);

    void playVideo(String mediaId, Object videoView);

    void playAVClose(String mediaId);

    boolean isVideoPlaying(String mediaId);

    void muteRemoteAudio(String mediaId, boolean mute);

    void muteRemoteVideo(String mediaId, boolean mute);

    void setRemoteVideoStreamType(String mediaId, Defines.BJYRtcCommon.DualStreamType streamType);

    void addPlayerListener(LPPlayerListener listener);

    void removePlayerListener(LPPlayerListener listener);

    LPConstants.LPLinkType getLinkType();

    /**
     * The transport the played streams are to take (TCP or UDP); told to getObservableOfLinkType.
     */
    void setLinkType(LPConstants.LPLinkType linkType);

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    Flowable<LPConstants.VolumeLevel> getObservableOfVolume(String mediaId);

    /**
     * The figures of the streams received, one entry per remote stream, as the engine reports them.
     */
    Flowable<List<BJYRtcEventObserver.RemoteStreamStats>> getObservableOfDownLinkLossRate();
}
