package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room server's login reply.
 */
public class LPResRoomLoginModel extends LPResRoomModel {
    @SerializedName("class_id")
    public String classId;
    public boolean started;
    /**
     * The others in the room at the login, and how many are in with the user.
     */
    @SerializedName("user_list")
    public List<LPUserModel> userList;
    @SerializedName("user_count")
    public int userCount;
}
