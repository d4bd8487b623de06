/*
 * A dual-teacher interaction: its type string and the user_id it concerns.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDualTeacherInteractionModel {
    public String type;
    @SerializedName("user_id")
    public String userId;
}
