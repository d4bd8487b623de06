package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

/**
 * Hears a room being entered: each step, then the error or the entered room.
 */
public interface LPLaunchListener {

    void onLaunchSteps(int currentStep, int totalStep);

    void onLaunchError(LPError error);

    void onLaunchSuccess(LiveRoom liveRoom);
}
