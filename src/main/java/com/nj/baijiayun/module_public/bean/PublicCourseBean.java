/*
 * Gson maps a course row from the server into this bean, with @SerializedName giving the JSON name
 * wherever it differs from the field. Prices stay strings as sent. The 0/1 integer flags are
 * exposed as booleans that are true only for exactly 1. PublicCourseDetailBean extends this bean
 * for the detail page.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One course of a course list. Flags come from the server as 0/1.
 */
public class PublicCourseBean {
    private int id;
    private String title;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("play_id")
    private int playId;
    private String price;
    @SerializedName("underlined_price")
    private String underlinedPrice;
    @SerializedName("is_vip_course")
    private int isVipCourse;
    @SerializedName("has_coupon")
    private int hasCoupon;
    @SerializedName("has_buy")
    private int hasBuy;
    @SerializedName("total_periods")
    private int totalPeriods;
    @SerializedName("start_play_date")
    private long startPlayDate;
    /**
     * Uses the same unit as start_play_date; an absent field leaves 0.
     */
    @SerializedName("end_play_date")
    private long endPlayDate;
    @SerializedName("sales_num")
    private int salesNum;
    /**
     * Stays null when the JSON has no teacher_list.
     */
    @SerializedName("teacher_list")
    private List<PublicTeacherBean> teacherList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getPlayId() {
        return playId;
    }

    public String getPrice() {
        return price;
    }

    public String getUnderlinedPrice() {
        return underlinedPrice;
    }

    /**
     * For example, is_vip_course 1 gives true, while 0, 2 or a missing field (left at 0) give
     * false.
     */
    public boolean isVipCourse() {
        return isVipCourse == 1;
    }

    public boolean isHasCoupon() {
        return hasCoupon == 1;
    }

    public boolean isHasBuy() {
        return hasBuy == 1;
    }

    public int getTotalPeriods() {
        return totalPeriods;
    }

    /**
     * Seconds since the epoch, as the date views expect.
     */
    public long getStartPlayDate() {
        return startPlayDate;
    }

    public long getEndPlayDate() {
        return endPlayDate;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public List<PublicTeacherBean> getTeacherList() {
        return teacherList;
    }
}
