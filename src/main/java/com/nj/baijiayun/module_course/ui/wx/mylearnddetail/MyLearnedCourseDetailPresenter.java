package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_course.api.CourseService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Presenter of the learning page of the joined course courseId.
 */
public class MyLearnedCourseDetailPresenter extends MyLearnedCourseDetailContract.Presenter {
    private final int courseId;
    private final int courseStatus;
    private final CourseService courseService;

    @Inject
    MyLearnedCourseDetailPresenter(@Named("courseId") int courseId, @Named("courseStatus") int courseStatus,
                                   CourseService courseService) {
        this.courseId = courseId;
        this.courseStatus = courseStatus;
        this.courseService = courseService;
    }
}
