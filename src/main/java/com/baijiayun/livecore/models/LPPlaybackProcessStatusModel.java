package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the room's cloud recording has been made a playback (LPWebServer.requestPlaybackProcessStatus).
 */
public class LPPlaybackProcessStatusModel {
    public int status;
    @SerializedName("is_long_term")
    public boolean isLongTerm;

    /**
     * A long-term class records each lesson on into the same playback.
     */
    public boolean isLongTermClass() {
        return isLongTerm;
    }
}
