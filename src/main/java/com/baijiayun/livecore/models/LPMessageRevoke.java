package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message revoked: its id and its sender's user id.
 */
public class LPMessageRevoke {
    @SerializedName("id")
    public String messageId;
    @SerializedName("from_id")
    public String fromId;
}
