/*
 * Holds the order id returned for a reward recharge.
 */
package com.baijiayun.livecore.models.livereward;

import com.google.gson.annotations.SerializedName;

public class LPRechargeParamsModel {
    @SerializedName("order_id")
    public String orderId;
}
