package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A translation of a chat message: code 0 translated (into {@code result}), 1 failed.
 */
public class LPMessageTranslateModel {
    @SerializedName("message_id")
    public String messageId;
    public String result;
    public String to;
    public String content;
    public int code;
}
