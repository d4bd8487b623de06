/*
 * Presents an outgoing chat image as an IMessageModel so the chat list can draw it like any image
 * message. The local url, sender and recipient are fixed at construction, and the time is the
 * moment of construction. The upload address and status are set later by whoever runs the upload.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.Date;

/**
 * A chat image the user is sending: shown from its local file (url) until the room echoes it.
 * uploadUrl is its address once uploaded; status is 0 while it goes, 1 when the upload failed.
 */
public class UploadingImageModel implements IMessageModel {
    private final String url;
    private final IUserModel from;
    private final IUserModel toUser;
    /**
     * Taken when the object is built, not when the upload ends.
     */
    private final Date time = new Date();
    private String uploadUrl;
    private int status;

    public UploadingImageModel(String url, IUserModel from, IUserModel toUser) {
        this.url = url;
        this.from = from;
        this.toUser = toUser;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No id, content, server timestamp or reference exists before the room knows the message, so
     * these getters return null and callers must handle null.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public LPConstants.MessageType getMessageType() {
        return LPConstants.MessageType.Image;
    }

    @Override
    public Date getTime() {
        return time;
    }

    @Override
    public Date getTimestamp() {
        return null;
    }

    @Override
    public LPMessageModel getReference() {
        return null;
    }
}
