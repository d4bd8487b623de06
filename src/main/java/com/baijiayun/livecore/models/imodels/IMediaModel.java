package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IMediaModel {
    IUserModel getUser();

    String getMediaId();

    boolean isAudioOn();

    boolean isVideoOn();

    LPConstants.MediaSourceType getMediaSourceType();

    /**
     * A speak apply's answer: whether the teacher let the user speak.
     */
    boolean isApplyAgreed();
}
