/*
 * Stand-in for the Umeng push SDK's entry point (the served push 6.0.1 lacks this API).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * Stand-in for the Umeng push SDK's entry point (the served push 6.0.1 lacks this API). The push
 * service is not available in this build: register() reports failure and no device token is
 * issued. Settings are kept as given, the notification click handler among them.
 */
public class PushAgent {
    private static PushAgent instance;

    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "the push service is not available in this build");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The handler the push service calls when the user taps one of its notifications. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
