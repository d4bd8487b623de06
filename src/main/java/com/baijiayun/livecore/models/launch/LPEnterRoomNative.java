package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of entering a room.
 */
public class LPEnterRoomNative {
    @SerializedName("room_info")
    public LPRoomInfo roomInfo;
    @SerializedName("parent_room_info")
    public LPRoomInfo parentRoomInfo;
    @SerializedName("user_info")
    public LPUserModel userInfo;
    @SerializedName("partner_config")
    public LPPartnerConfig partnerConfig;
    public String token;
    /**
     * The sign the RTC engine joins the room's media with.
     */
    @SerializedName("rtc_sign")
    public String rtcSign;
    @SerializedName("room_server")
    public String roomServer;
    @SerializedName("chat_server")
    public String chatServer;
    /**
     * The room's teacher, when it has one.
     */
    public LPUserModel teacher;
    @SerializedName("partner_id")
    public String partnerId;
    /**
     * The chat's expressions (emoji); none when the reply has none.
     */
    public List<LPExpressionModel> expressions;
    /**
     * Whether this entry is a phone as the camera of its user (an enter with as_camera): it
     * publishes in that user's place beside the user's own client.
     */
    @SerializedName("as_camera")
    public boolean asCamera;
}
