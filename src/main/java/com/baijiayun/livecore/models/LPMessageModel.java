package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A chat message. {@code time} is the send time in milliseconds; {@code newTime} is the time the
 * chat shows beside the message, when it shows one. Its kind goes as content_type: message_type
 * names the room socket's message it travels in.
 */
public class LPMessageModel implements IMessageModel {
    public String id;
    public String content;
    public LPUserModel from;
    public String to;
    public long time;
    public String url;
    @SerializedName("content_type")
    public LPConstants.MessageType messageType;
    public Date newTime;
    @SerializedName("translate_language")
    public String translateLanguage;
    /** The message this one quotes. */
    public LPMessageModel reference;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return messageType;
    }

    @Override
    public Date getTime() {
        return new Date(time);
    }

    @Override
    public Date getTimestamp() {
        return newTime;
    }

    @Override
    public LPMessageModel getReference() {
        return reference;
    }
}
