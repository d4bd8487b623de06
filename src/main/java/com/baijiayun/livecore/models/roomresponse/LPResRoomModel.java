package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A message of the room server; message_type says which.
 */
public class LPResRoomModel {
    @SerializedName("message_type")
    public String messageType;

    public String getMessageType() {
        return messageType;
    }
}
