/*
 * A timer's start time, duration and pause flag, read from snake_case JSON keys.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPBJTimerModel {
    @SerializedName("start_time")
    public long startTime;
    public long duration;
    @SerializedName("is_pause")
    public boolean isPause;
    /**
     * Gson skips transient fields, so this flag never travels in JSON.
     */
    @SerializedName("is_cache")
    public transient boolean isCache;
}
