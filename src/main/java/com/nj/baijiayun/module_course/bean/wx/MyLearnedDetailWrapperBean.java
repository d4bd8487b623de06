package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

/**
 * A course the student has joined, as its learning page shows it.
 */
public class MyLearnedDetailWrapperBean {
    private Course course;

    public static class Course {
        @SerializedName("course_id")
        private int courseId;
        private String title;
        @SerializedName("course_type")
        private int courseType;

        public int getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public int getCourseType() {
            return courseType;
        }
    }
}
