package com.baijiayun.livecore.listener;

/**
 * A roll call reached this user: answer it through the callback before the duration (seconds) runs out.
 */
public interface OnPhoneRollCallListener {

    void onRollCall(int duration, RollCall rollCall);

    void onRollCallTimeOut();

    interface RollCall {
        void call();
    }
}
