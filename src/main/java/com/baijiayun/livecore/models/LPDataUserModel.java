package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A broadcast sent by a user.
 */
public class LPDataUserModel {
    @SerializedName("user_id")
    public String userId;
}
