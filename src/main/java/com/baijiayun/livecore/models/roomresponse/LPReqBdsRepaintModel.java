/*
 * Repaint request built on LPResRoomModel; the constructor sets image url, page number, float
 * ratio and user, and img_url is the JSON key of the url.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

public class LPReqBdsRepaintModel extends LPResRoomModel {
    @SerializedName("img_url")
    public String imgUrl;
    public int page;
    public float ratio;
    public LPUserModel user;

    public LPReqBdsRepaintModel(String imgUrl, int page, float ratio, LPUserModel user) {
        this.imgUrl = imgUrl;
        this.page = page;
        this.ratio = ratio;
        this.user = user;
    }
}
