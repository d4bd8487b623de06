package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The room server's list of the users online in the room (the asker among them) and their count.
 */
public class LPResRoomUserListModel extends LPResRoomModel {
    @SerializedName("user_list")
    public List<LPUserModel> userList;
    @SerializedName("user_count")
    public int userCount;
}
