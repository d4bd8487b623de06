/*
 * Links a broadcast from the screen-capture helper activity to the permission request: once the
 * activity reports that it was created, the receiver attaches its BRTCScreenCapture to it and
 * launches the system screen-capture consent screen from that activity.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    BRTCScreenCapture capture;
    public ScreenBroadcastReceiver(BRTCScreenCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("BRTCScreenCapture.OnAssistantActivityCreated")) {
            // activity 创建完毕，申请屏幕共享权限
            BRTCScreenCapture.BRTCScreenCaptureActivity assistantAct = BRTCScreenCapture.assistantActivity;
            // Nothing happens while the static activity reference is null. The projection manager
            // is fetched once and reused, and the consent result returns to that activity with
            // request code 1001.
            if (assistantAct != null) {
                assistantAct.mScreenCapture = capture;

                if (capture.projectionManager == null) {
                    capture.projectionManager = (MediaProjectionManager) assistantAct.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                }
                // 获取授权
                assistantAct.startActivityForResult(
                        assistantAct.mScreenCapture.projectionManager.createScreenCaptureIntent(), 1001);
            }
        }
    }
}
