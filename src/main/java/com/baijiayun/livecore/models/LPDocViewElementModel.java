package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPDocViewElementModel {
    @SerializedName("doc_id")
    public String docId;
    public int page;
    public int step;
    /**
     * The name of the user whose board this is.
     */
    public String name;
}
