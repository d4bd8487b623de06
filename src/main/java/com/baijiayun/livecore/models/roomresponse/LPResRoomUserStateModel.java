/*
 * The user_state_res reply to requestUserState, nested as user_state.forbid_send_message.duration;
 * Gson leaves either level null when the message lacks it.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomUserStateModel extends LPResRoomModel {
    @SerializedName("user_state")
    public UserState userState;

    public static class UserState {
        @SerializedName("forbid_send_message")
        public ForbidSendMessage forbidSendMessage;
    }

    public static class ForbidSendMessage {
        /**
         * seconds; positive while forbidden
         */
        public long duration;
    }
}
