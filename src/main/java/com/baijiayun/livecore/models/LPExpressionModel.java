/*
 * An expression entry with name, key, url and box_name; only the key and the box name have
 * getters.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPExpressionModel {
    public String name;
    public String key;
    public String url;
    @SerializedName("box_name")
    public String boxName;

    public String getKey() {
        return key;
    }

    public String getBoxName() {
        return boxName;
    }
}
