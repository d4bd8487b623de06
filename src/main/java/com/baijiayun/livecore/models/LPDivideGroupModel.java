package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPDivideGroupModel {
    @SerializedName("group_count")
    public int groupCount;
    @SerializedName("group_list")
    public List<LPGroupItem> groupList;
}
