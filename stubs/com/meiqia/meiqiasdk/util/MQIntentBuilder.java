/*
 * Stand-in for the Meiqia customer-service SDK's conversation intent builder (not served).
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;

/**
 * Stand-in for the Meiqia customer-service SDK's conversation intent builder (not served). The
 * service is not available in this build, so the intent opens the stand-in message page, which
 * says so.
 */
public class MQIntentBuilder {
    private final Context context;
    private String customizedId;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    /** The app's own id for the customer. */
    public MQIntentBuilder setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    public Intent build() {
        return new Intent(context, MQMessageFormActivity.class);
    }
}
