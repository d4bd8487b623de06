/*
 * Web page url, open flag and user id; isOpenStatus just returns open.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;

public class LPWebPageInfoModel {
    public String url;
    public boolean open;
    @SerializedName("user_id")
    public String userId;

    public boolean isOpenStatus() {
        return open;
    }
}
