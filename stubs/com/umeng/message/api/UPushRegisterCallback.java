/*
 * Stand-in for the Umeng push SDK's registration callback (the served push 6.0.1 lacks this API).
 */
package com.umeng.message.api;

/**
 * Stand-in for the Umeng push SDK's registration callback (the served push 6.0.1 lacks this API).
 */
public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
