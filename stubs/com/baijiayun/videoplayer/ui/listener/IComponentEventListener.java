/*
 * Stand-in for the video player SDK's component event callback (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

/**
 * Stand-in for the video player SDK's component event callback (the SDK is not available):
 * receives the events a player component sends (an event code and an optional bundle).
 */
public interface IComponentEventListener {
    void onReceiveComponentEvent(int eventCode, Bundle bundle);
}
