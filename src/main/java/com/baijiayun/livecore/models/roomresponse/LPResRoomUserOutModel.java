/*
 * The user_out message, naming the user by user_id and the class by class_id.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

public class LPResRoomUserOutModel extends LPResRoomModel {
    @SerializedName("class_id")
    public String classId;
    @SerializedName("user_id")
    public String userId;
}
