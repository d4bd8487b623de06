package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPMessageTranslateModel {
    @SerializedName("message_id")
    public String messageId;
    public String result;
    public String to;
}
