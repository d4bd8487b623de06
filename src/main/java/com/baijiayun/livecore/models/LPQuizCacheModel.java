/*
 * Pairs a quiz id, read from quiz_id, with a url.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuizCacheModel {
    @SerializedName("quiz_id")
    public String quizId;
    public String url;
}
