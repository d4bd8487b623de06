package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

public class LPDivideGroupModel {
    @SerializedName("group_count")
    public int groupCount;
    @SerializedName("group_list")
    public List<LPGroupItem> groupList;
    /**
     * Group id to the numbers of the users in it; empty dissolves all groups.
     */
    public Map<String, List<String>> groups;
}
