/*
 * One user's answer record: user id and name, time used, correctness, and a user model that copy
 * leaves untouched, so copy refreshes the answer data in place.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPUserAnswerDetail {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("time_used")
    public long timeUsed;
    @SerializedName("is_correct")
    public boolean isCorrect;
    public LPUserModel user;

    /**
     * Takes the other record's answer fields; the user stays this one's.
     */
    public void copy(LPUserAnswerDetail other) {
        userId = other.userId;
        userName = other.userName;
        timeUsed = other.timeUsed;
        isCorrect = other.isCorrect;
    }
}
