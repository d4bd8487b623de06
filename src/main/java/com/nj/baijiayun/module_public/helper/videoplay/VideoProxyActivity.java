package com.nj.baijiayun.module_public.helper.videoplay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The entry to the player: live rooms (roomCode, userName, courseType extras) and course sections
 * (sectionId, title extras) come here. The player SDK is not part of this build, so the screen
 * says so and closes.
 */
public class VideoProxyActivity extends Activity {
    private static String partnerId;

    /**
     * Keeps the partner id the player is set up with.
     */
    public static void init(String partnerId) {
        VideoProxyActivity.partnerId = partnerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "暂不支持播放", Toast.LENGTH_SHORT).show();
        finish();
    }
}
