package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPDocViewUpdateModel {
    public String action;
    public List<LPDocViewElementModel> all;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("is_from_cache")
    public transient boolean isFromCache;
}
