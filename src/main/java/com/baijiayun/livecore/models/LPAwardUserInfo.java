package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A user's awards: the total and the count per award type key.
 */
public class LPAwardUserInfo {
    public String name;
    public int count;
    @SerializedName("type_count")
    public Map<String, Integer> typeCount;

    public LPAwardUserInfo() {
    }

    public LPAwardUserInfo(int count, Map<String, Integer> typeCount) {
        this.count = count;
        this.typeCount = typeCount;
    }
}
