package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPQuestionPubModel {
    public String id;
    public int status;
    public List<LPQuestionPullListItem> content;
    @SerializedName("category_model")
    public LPQuestionCategoryModel categoryModel;
}
