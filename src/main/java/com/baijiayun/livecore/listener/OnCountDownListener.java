package com.baijiayun.livecore.listener;

/**
 * Hears a count-down: each tick (the time left and the whole time), then its end.
 */
public interface OnCountDownListener {
    void onTimeCountDown(int timeLeft, int timeTotal);

    void onTimeOut();
}
