/*
 * A user's answer record read by Gson: name, chosen answers, time used, and answer details keyed
 * by user.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPAnswerRecordModel {
    @SerializedName("user_name")
    public String userName;
    public List<String> answer;
    @SerializedName("time_used")
    public long timeUsed;
    @SerializedName("user_details")
    public java.util.Map<Object, LPUserAnswerDetail> userDetails;
}
