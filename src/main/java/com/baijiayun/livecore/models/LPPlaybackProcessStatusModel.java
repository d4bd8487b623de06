package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPPlaybackProcessStatusModel {
    public int status;
    /** 1: a long-term class (its lessons recorded into one playback). */
    @SerializedName("is_long_term")
    public int isLongTerm;

    public boolean isLongTermClass() {
        return isLongTerm == 1;
    }
}
