/*
 * One award entry of the partner config: key, name, picture url and an int enable flag.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;

public class LPAwardConfig {
    public String key;
    public String name;
    @SerializedName("pic_url")
    public String picUrl;
    /**
     * 1 when the award is offered.
     */
    @SerializedName("is_enable")
    public int isEnable;
}
