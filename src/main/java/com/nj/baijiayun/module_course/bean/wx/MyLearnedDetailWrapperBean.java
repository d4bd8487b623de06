package com.nj.baijiayun.module_course.bean.wx;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course the student has joined, as its learning page shows it: the course, its chapters with
 * their lessons, and its homework (none when absent).
 */
public class MyLearnedDetailWrapperBean {
    private Course course;
    private List<ChapterBean> chapters;
    private HomeWorkBean homework;

    public Course getCourse() {
        return course;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public HomeWorkBean getHomework() {
        return homework == null ? new HomeWorkBean() : homework;
    }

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
