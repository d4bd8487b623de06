package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The course of the course detail page: a list course plus what only the detail shows. Times
 * are seconds since the epoch; flags come as 0/1.
 */
public class PublicCourseDetailBean extends PublicCourseBean {
    @SerializedName("store_num")
    private int storeNum;
    private int stock;
    @SerializedName("is_show_store")
    private int isShowStore;
    @SerializedName("is_collect")
    private int isCollect;
    @SerializedName("is_buy_or_add_join")
    private int isBuyOrAddJoin;
    @SerializedName("face_course_sign_up_end_time")
    private long faceCourseSignUpEndTime;
    private String address;
    @SerializedName("course_details")
    private String courseDetails;

    /**
     * The sign-up limit.
     */
    public int getStoreNum() {
        return storeNum;
    }

    /**
     * Places left under the sign-up limit.
     */
    public int getStock() {
        return stock;
    }

    public boolean isShowStore() {
        return isShowStore == 1;
    }

    public boolean isCollect() {
        return isCollect == 1;
    }

    /**
     * Bought, or joined for free.
     */
    public boolean isBuyOrAddJoin() {
        return isBuyOrAddJoin == 1;
    }

    public long getFaceCourseSignUpEndTime() {
        return faceCourseSignUpEndTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The description as HTML.
     */
    public String getCourseDetails() {
        return courseDetails;
    }
}
