package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPDocViewUpdateModel {
    public String action;
    /**
     * The doc whose view the action is about (a "remove" closes that doc's window).
     */
    @SerializedName("doc_id")
    public String docId;
    public List<LPDocViewElementModel> all;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("is_from_cache")
    public transient boolean isFromCache;
}
