package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Plays the others' streams. The media work comes with the RTC engine and live media issue.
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

    void addPlayerListener(LPPlayerListener listener);

    void removePlayerListener(LPPlayerListener listener);

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    Flowable<LPConstants.VolumeLevel> getObservableOfVolume(String mediaId);
}
