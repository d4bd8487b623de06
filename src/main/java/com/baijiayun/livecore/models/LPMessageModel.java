package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPChatMessageParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A chat message. The chat server gives it its id and time (milliseconds); to is the user id of
 * a private message's receiver, empty for the whole room.
 */
public class LPMessageModel implements IMessageModel {
    public String id;
    public String content;
    public LPUserModel from;
    public String to;
    public long time;
    @SerializedName("message_type")
    public LPConstants.MessageType messageType;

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

    /**
     * An image message's image address, else null.
     */
    @Override
    public String getUrl() {
        return messageType == LPConstants.MessageType.Image ? LPChatMessageParser.imageUrl(content) : null;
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
    public long getTimestamp() {
        return time;
    }
}
