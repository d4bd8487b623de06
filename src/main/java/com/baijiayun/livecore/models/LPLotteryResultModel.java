package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The outcome of a lottery: its prize, when it began (which names it when a winner sends their
 * contact details), and the winners.
 */
public class LPLotteryResultModel {
    @SerializedName("lottery_name")
    public String lotteryName;
    @SerializedName("begin_time")
    public long beginTime;
    @SerializedName("hit_list")
    public List<LPUserModel> hitList;
}
