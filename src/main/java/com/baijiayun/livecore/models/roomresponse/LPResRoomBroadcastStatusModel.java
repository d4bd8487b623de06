package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The room server's answer to the broadcast status request: whether the partner room's broadcast
 * runs in this room.
 */
public class LPResRoomBroadcastStatusModel extends LPResRoomModel {
    @SerializedName("is_broadcasting")
    public boolean isBroadcasting;
}
