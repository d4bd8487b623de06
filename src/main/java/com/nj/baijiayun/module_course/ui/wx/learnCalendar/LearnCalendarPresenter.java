package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_public.service.ApiService;

import javax.inject.Inject;

/**
 * Presenter of the study calendar: the live lessons of the student by date.
 */
public class LearnCalendarPresenter extends LearnCalendarContract.Presenter {
    private final CourseService courseService;
    private final ApiService publicService;

    @Inject
    LearnCalendarPresenter(CourseService courseService, ApiService publicService) {
        this.courseService = courseService;
        this.publicService = publicService;
    }
}
