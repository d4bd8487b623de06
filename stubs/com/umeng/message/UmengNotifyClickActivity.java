/*
 * Stand-in for the Umeng push SDK's vendor-channel notification activity (the served push 6.0.1
 * lacks this API).
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK's vendor-channel notification activity (the served push 6.0.1
 * lacks this API). In the real SDK onMessage is called with the clicked message; the push service
 * is not available in this build, so nothing calls it.
 */
public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
