/*
 * Parses the forbid_list_res reply into the users listed under user_list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPResRoomForbidListModel extends LPResRoomModel {
    @SerializedName("user_list")
    public List<LPUserModel> userList;
}
