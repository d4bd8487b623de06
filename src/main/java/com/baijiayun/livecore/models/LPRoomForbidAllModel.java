/*
 * A room-wide forbid with its group, duration and super_duration values.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPRoomForbidAllModel {
    public int group;
    public long duration;
    @SerializedName("super_duration")
    public long superDuration;
}
