/*
 * A star count change for the user given by user_id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDualTeacherStarChangeModel {
    @SerializedName("user_id")
    public String userId;
    public int star;
}
