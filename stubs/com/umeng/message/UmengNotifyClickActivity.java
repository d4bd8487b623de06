/*
 * Stand-in for the Umeng push SDK's vendor-channel notification activity (the served push 6.0.1
 * lacks this API).
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Umeng push SDK's vendor-channel notification activity (the served push 6.0.1
 * lacks this API). A vendor channel opens it for a tapped notification with the message's JSON in
 * the "body" extra, and onCreate hands that intent to onMessage, as the SDK does; the push service
 * is not available in this build, so only a caller playing its part opens it so.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
    }
}
