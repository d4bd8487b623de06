/*
 * Stand-in for the Meiqia customer-service SDK's set-up (not served).
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

/**
 * Stand-in for the Meiqia customer-service SDK's set-up (not served). The service is not
 * available in this build, so init reports failure and no client id is issued.
 */
public class MQConfig {

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onFailure(-1, "the customer service is not available in this build");
    }
}
