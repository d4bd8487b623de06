package com.baijiayun.livecore.context;

/**
 * Hears the room's errors (network lost, mobile network, kicked out, no permission ...).
 */
public interface OnLiveRoomListener {
    void onError(LPError error);
}
