package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPAnswerEndModel {
    @SerializedName("is_revoke")
    public boolean isRevoke;
    /**
     * When the answerer ended (milliseconds, this device's clock).
     */
    public transient long timeEnd;
}
