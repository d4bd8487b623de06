package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseService;

import javax.inject.Inject;

/**
 * Presenter of the list of courses the student has joined.
 */
public class MyCoursePresenter extends MyCourseContract.Presenter {
    private final CourseService courseService;

    @Inject
    MyCoursePresenter(CourseService courseService) {
        this.courseService = courseService;
    }
}
