/*
 * A question pull reply: the forbid flag, the questions, and category totals under
 * lp_question_category_model.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPQuestionPullResModel {
    @SerializedName("forbid_status")
    public boolean forbidStatus;
    public List<LPQuestionPullResItem> list;
    @SerializedName("lp_question_category_model")
    public LPQuestionCategoryModel lpQuestionCategoryModel;
}
