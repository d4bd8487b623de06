/*
 * One lesson entry of a day's live calendar: the lesson's title and type, the course title and the
 * start and end times, read from the JSON keys named below.
 */
package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * A live lesson of the study calendar, with the course it belongs to; times in seconds.
 */
public class CalendarCourseBean {
    private int id;
    /**
     * periods_title is the lesson's own title. course_title is its course's.
     */
    @SerializedName("periods_title")
    private String periodsTitle;
    @SerializedName("course_type")
    private int courseType;
    @SerializedName("course_title")
    private String courseTitle;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;

    public int getId() {
        return id;
    }

    public String getPeriodsTitle() {
        return periodsTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
