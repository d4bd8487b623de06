package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

/**
 * A course the student has joined, as My courses lists it: the course and its status, which its
 * learning page is opened with.
 */
public class MyCourseBean extends PublicCourseBean {
    @SerializedName("course_status")
    private int courseStatus;

    public int getCourseStatus() {
        return courseStatus;
    }
}
