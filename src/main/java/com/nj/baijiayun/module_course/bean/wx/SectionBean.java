package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * One lesson of a course outline.
 */
public class SectionBean {
    private int id;
    @SerializedName("periods_title")
    private String periodsTitle;
    @SerializedName("course_type")
    private int courseType;
    /**
     * 1 when the lesson can be watched as a trial without joining the course.
     */
    @SerializedName("is_try_see")
    private int isTrySee;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeriodsTitle() {
        return periodsTitle;
    }

    public void setPeriodsTitle(String periodsTitle) {
        this.periodsTitle = periodsTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public boolean isCanTrySee() {
        return isTrySee == 1;
    }
}
