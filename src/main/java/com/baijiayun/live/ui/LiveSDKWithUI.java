package com.baijiayun.live.ui;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.live.ui.activity.LiveRoomBaseActivity;
import com.baijiayun.live.ui.activity.LiveRoomPadActivity;

/**
 * The live room screens' entry and shared settings.
 */
public class LiveSDKWithUI {

    /**
     * Whether the room's audio keeps playing while the screen is in the background (the settings'
     * background-audio switch).
     */
    public static boolean isAudioBackOpen;

    /**
     * Opens the pad room screen, which enters the room of the join code as the user named.
     */
    public static void enterRoom(Context context, String roomCode, String userName) {
        context.startActivity(new Intent(context, LiveRoomPadActivity.class)
                .putExtra(LiveRoomBaseActivity.EXTRA_ROOM_CODE, roomCode)
                .putExtra(LiveRoomBaseActivity.EXTRA_USER_NAME, userName));
    }
}
