package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon offered on a course. is_can_get is 1 while the user may still take it.
 */
public class PublicCouponBean {
    private int id;
    private String title;
    @SerializedName("is_can_get")
    private int isCanGet;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanGet() {
        return isCanGet == 1;
    }

    public void setIsCanGet(int isCanGet) {
        this.isCanGet = isCanGet;
    }
}
