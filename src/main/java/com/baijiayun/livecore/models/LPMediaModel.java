package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * A user's speaking (hands up and on stage) and media state as the room server relays it:
 * speak_state says which step of the speak queue it is.
 */
public class LPMediaModel implements IMediaModel {
    /** A student puts a hand up. */
    public static final int SPEAK_APPLY = 0;
    /** The teacher lets the user speak. */
    public static final int SPEAK_AGREE = 1;
    /** The teacher refuses an apply. */
    public static final int SPEAK_DISAGREE = 2;
    /** The student takes the hand down before an answer. */
    public static final int SPEAK_CANCEL = 3;
    /** The speaking ends: the user leaves the stage. */
    public static final int SPEAK_END = 4;

    public LPUserModel user;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("speak_state")
    public int speakState;
    /** Who sent a speak answer. */
    @SerializedName("from")
    public String senderUserId;

    public LPMediaModel() {
    }

    public LPMediaModel(LPUserModel user, int speakState, boolean audioOn, boolean videoOn) {
        this.user = user;
        this.mediaId = user.userId;
        this.speakState = speakState;
        this.audioOn = audioOn;
        this.videoOn = videoOn;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public LPConstants.MediaSourceType getMediaSourceType() {
        return LPConstants.MediaSourceType.MainCamera;
    }

    @Override
    public boolean isApplyAgreed() {
        return speakState == SPEAK_AGREE;
    }

    /**
     * A speak state is always a user's own stream.
     */
    @Override
    public boolean isWarmingUpVideo() {
        return false;
    }

    @Override
    public boolean isMixedStream() {
        return user != null && "-1".equals(user.userId);
    }

    @Override
    public String getSenderUserId() {
        return senderUserId;
    }
}
