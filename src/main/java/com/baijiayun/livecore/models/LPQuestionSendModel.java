/*
 * A sent question: id, status, text, sender, time and category totals under
 * lp_question_category_model.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPQuestionSendModel {
    public String id;
    public int status;
    public String content;
    public LPUserModel from;
    public long time;
    @SerializedName("lp_question_category_model")
    public LPQuestionCategoryModel lpQuestionCategoryModel;
}
