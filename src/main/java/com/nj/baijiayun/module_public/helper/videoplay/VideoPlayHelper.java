package com.nj.baijiayun.module_public.helper.videoplay;

import android.content.Intent;

import com.nj.baijiayun.basic.utils.ContextHolder;

/**
 * Starts playback. Everything goes through VideoProxyActivity, the one screen that talks to the
 * player.
 */
public class VideoPlayHelper {

    /**
     * Enters the live room that roomCodeInfo opens, for a course of courseType.
     */
    public static void play(RoomCodeInfo roomCodeInfo, int courseType) {
        Intent intent = new Intent(ContextHolder.getContext(), VideoProxyActivity.class)
                .putExtra("roomCode", roomCodeInfo.getRoomCode())
                .putExtra("userName", roomCodeInfo.getUserName())
                .putExtra("courseType", courseType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }
}
