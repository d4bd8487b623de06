package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * Bonus points a teacher gave the user numbered {@code to}.
 */
public class LPBonusPointsAddModel {
    public String to;
    @SerializedName("to_name")
    public String toName;
    public int points;
}
