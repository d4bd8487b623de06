package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's StatsObserver.
 */
public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
