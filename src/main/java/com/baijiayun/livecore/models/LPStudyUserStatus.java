package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPStudyUserStatus {
    @SerializedName("user_id")
    public String userId;
    public String number;
    @SerializedName("user_name")
    public String userName;
    /**
     * The time studied (seconds) and its place among the room's users (from 1).
     */
    public long duration;
    public int rank;
    @SerializedName("is_active")
    public int isActive;
    @SerializedName("is_leave")
    public int isLeave;
    @SerializedName("is_hang_up")
    public int isHangUp;
    @SerializedName("is_tutor")
    public int isTutor;
}
