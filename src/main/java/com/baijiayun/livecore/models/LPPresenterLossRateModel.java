/*
 * A loss rate, as a double, for the user given by user_id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPPresenterLossRateModel {
    @SerializedName("loss_rate")
    public double lossRate;
    @SerializedName("user_id")
    public String userId;
}
