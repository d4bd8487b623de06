/*
 * A command lottery: its command text, its duration and its begin time from begin_time.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPCommandLotteryModel {
    public String command;
    public long duration;
    @SerializedName("begin_time")
    public long beginTime;
}
