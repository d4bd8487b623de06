package com.baijiayun.liveuibase.listeners

import android.content.Context
import com.baijiayun.livecore.context.LPConstants

/**
 * What an app may decide when a room screen is left or its login is taken by another device.
 */
interface LPRoomListener {

    interface LPRoomExitCallback {
        fun exit()

        fun cancel()
    }

    interface LPRoomExitListener {
        fun onRoomExit(context: Context, callback: LPRoomExitCallback)
    }

    interface EnterRoomConflictCallback {
        fun onEnterRoom()
    }

    interface RoomEnterConflictListener {
        fun onConflict(context: Context, conflictEndType: LPConstants.LPEndType?, callback: EnterRoomConflictCallback)
    }
}
