package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPMediaModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room server's list of the users on stage (whose speaking was agreed and has not ended).
 */
public class LPResRoomActiveUserListModel extends LPResRoomModel {
    @SerializedName("active_users")
    public List<LPMediaModel> activeUsers;
}
