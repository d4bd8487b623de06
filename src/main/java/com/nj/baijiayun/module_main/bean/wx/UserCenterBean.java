package com.nj.baijiayun.module_main.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * The user centre data shown on the mine tab: the user's name and avatar and three counts.
 */
public class UserCenterBean {
    private String nickname;
    private String avatar;
    @SerializedName("course_num")
    private int courseNum;
    @SerializedName("collect_num")
    private int collectNum;
    @SerializedName("coupon_num")
    private int couponNum;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCouponNum() {
        return couponNum;
    }
}
