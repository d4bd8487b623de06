/*
 * Stand-in for the Meiqia customer-service SDK's leave-a-message page (not served).
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Meiqia customer-service SDK's leave-a-message page (not served). The service
 * is not available in this build, so the page only says that.
 */
public class MQMessageFormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("The customer service is not available in this build.");
        setContentView(message);
    }
}
