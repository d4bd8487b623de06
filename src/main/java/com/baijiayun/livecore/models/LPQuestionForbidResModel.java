/*
 * Whether questioning is forbidden for the target user in to.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuestionForbidResModel {
    public LPUserModel to;
    @SerializedName("is_forbid")
    public boolean isForbid;
}
