package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IMessageModel {
    String getId();

    IUserModel getFrom();

    String getContent();

    String getUrl();

    LPConstants.MessageType getMessageType();

    java.util.Date getTime();

    /**
     * The time shown beside the message, null when none is shown.
     */
    java.util.Date getTimestamp();

    /**
     * The message this one quotes, null when none.
     */
    com.baijiayun.livecore.models.LPMessageModel getReference();
}
