package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerEndModel {
    @SerializedName("is_revoke")
    public boolean isRevoke;
}
