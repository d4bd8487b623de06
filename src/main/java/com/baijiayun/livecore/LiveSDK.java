package com.baijiayun.livecore;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

/**
 * The live SDK's entry: which deployment it talks to, and entering a room by join code, by sign
 * or by url. enterRoom gives the room at once and reports the launch to the listener.
 */
public class LiveSDK {

    private static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    public static LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    public static void setDeployType(LPConstants.LPDeployType type) {
        deployType = type;
    }

    public static LiveRoom enterRoom(Context context, LPJoinCodeEnterRoomModel joinCodeModel, LPLaunchListener listener) {
        throw new UnsupportedOperationException("LiveSDK.enterRoom: entering a room (issue 11, room entry) is not written yet");
    }

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel signModel, LPLaunchListener listener) {
        throw new UnsupportedOperationException("LiveSDK.enterRoom: entering a room (issue 11, room entry) is not written yet");
    }

    public static LiveRoom enterRoom(Context context, String url, LPLaunchListener listener) {
        throw new UnsupportedOperationException("LiveSDK.enterRoom: entering a room (issue 11, room entry) is not written yet");
    }
}
