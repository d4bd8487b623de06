/*
 * A roll call's result: whether history exists, plus the users in ack_list and in nack_list, read
 * by Gson.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPRoomRollCallResultModel {
    @SerializedName("has_history")
    public boolean hasHistory;
    @SerializedName("ack_list")
    public List<LPUserModel> ackList;
    @SerializedName("nack_list")
    public List<LPUserModel> nackList;
}
