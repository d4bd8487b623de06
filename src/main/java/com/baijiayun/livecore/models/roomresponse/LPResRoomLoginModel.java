package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The room server's login reply.
 */
public class LPResRoomLoginModel extends LPResRoomModel {
    @SerializedName("class_id")
    public String classId;
    public boolean started;
}
