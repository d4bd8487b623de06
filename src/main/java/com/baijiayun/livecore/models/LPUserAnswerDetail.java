package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUserAnswerDetail {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("time_used")
    public long timeUsed;
    @SerializedName("is_correct")
    public boolean isCorrect;
}
