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

    /**
     * The room's warming-up video shown before class, not a user's stream.
     */
    boolean isWarmingUpVideo();

    /**
     * The room's mixed stream of all speakers (its user id is "-1"), not one user's.
     */
    boolean isMixedStream();

    /**
     * A speak answer's sender (the teacher, or the user itself ending or cancelling).
     */
    String getSenderUserId();
}
