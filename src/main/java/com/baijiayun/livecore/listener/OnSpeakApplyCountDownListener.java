package com.baijiayun.livecore.listener;

/**
 * Hears the count-down of a speak (hands-up) apply: the time left and the whole time.
 */
public interface OnSpeakApplyCountDownListener {
    void onTimeOut();

    void onTimeCountDown(int timeLeft, int timeTotal);
}
