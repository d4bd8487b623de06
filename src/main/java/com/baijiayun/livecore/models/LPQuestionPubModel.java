/*
 * A published question: id, status, owner, its thread of items, and category totals read from
 * category_model.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPQuestionPubModel {
    public String id;
    public int status;
    /** The number of the user who asked. */
    public String owner;
    public List<LPQuestionPullListItem> content;
    @SerializedName("category_model")
    public LPQuestionCategoryModel categoryModel;
}
