/*
 * A ranking read by Gson: an id and per-user answer details from the JSON key "list".
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LPAnswerRankModel {
    public String id;
    @SerializedName("list")
    public List<LPUserAnswerDetail> rankList;
}
