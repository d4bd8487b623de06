package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyUserStatus {
    @SerializedName("user_id")
    public String userId;
    public String number;
    public String name;
    @SerializedName("study_time")
    public long studyTime;
}
