package com.baijiayun.livecore.wrapper.listener;

/**
 * Hears a player's streams start and stop.
 */
public interface LPPlayerListener {

    void onReadyToPlay(String mediaId);

    void onPlayAudioSuccess(String mediaId);

    void onPlayVideoSuccess(String mediaId);

    void onPlayClose(String mediaId);

    void onStreamConnectionChange(String mediaId, boolean connectSuccess);
}
