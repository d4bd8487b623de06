package com.baijiayun.livecore.wrapper;

/**
 * The room's media: the local recorder and the player of the others' streams.
 */
public interface LPAVManager {

    LPRecorder getRecorder();

    LPPlayer getPlayer();
}
