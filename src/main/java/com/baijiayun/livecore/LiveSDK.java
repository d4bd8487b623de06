package com.baijiayun.livecore;

import android.content.Context;
import android.net.Uri;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.network.LPWebServerImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.Observable;

/**
 * The live SDK's entry: which deployment it talks to, and entering a room by join code, by sign
 * or by url. enterRoom gives the room at once and reports the launch to the listener.
 */
public class LiveSDK {

    private static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    /**
     * When set, a teacher's room-server login that would put out the same teacher's older
     * session is refused instead (LPError CODE_ERROR_ROOMSERVER_LOGIN_CONFLICT), so the user can
     * choose to enter anyway.
     */
    public static boolean checkTeacherUnique;

    public static LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    public static void setDeployType(LPConstants.LPDeployType type) {
        deployType = type;
    }

    public static LiveRoom enterRoom(Context context, LPJoinCodeEnterRoomModel joinCodeModel, LPLaunchListener listener) {
        return launch(context, server -> server.requestQuickEnterRoom(joinCodeModel.joinCode, joinCodeModel.userName), listener);
    }

    /**
     * The sign covers room_id, user_number, user_name, user_role, user_avatar and group_id, as sent.
     */
    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel signModel, LPLaunchListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(signModel.roomId));
        params.put("user_number", signModel.user.number);
        params.put("user_name", signModel.user.name);
        params.put("user_role", String.valueOf(signModel.user.type.getType()));
        params.put("user_avatar", signModel.user.avatar == null ? "" : signModel.user.avatar);
        params.put("group_id", String.valueOf(signModel.user.groupId));
        params.put("sign", signModel.sign);
        return launch(context, server -> server.requestEnterRoom(params), listener);
    }

    /**
     * An enter url carries in its query either the signed fields of a sign model or a join code
     * (code, name), with the entry's other fields (as_camera: a phone as its user's camera).
     */
    public static LiveRoom enterRoom(Context context, String url, LPLaunchListener listener) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        if (params.containsKey("code")) {
            return launch(context, server -> server.requestQuickEnterRoom(params), listener);
        }
        return launch(context, server -> server.requestEnterRoom(params), listener);
    }

    private static LiveRoom launch(Context context, Function<LPWebServerImpl, Observable<LPEnterRoomNative>> enter,
                                   LPLaunchListener listener) {
        LiveRoomImpl room = new LiveRoomImpl(context, enter);
        room.launch(listener);
        return room;
    }
}
