package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_public.service.ApiService;

import javax.inject.Inject;

/**
 * Presenter of the course search.
 */
public class CourseSearchPresenter extends CourseSearchContract.Presenter {
    private final ApiService publicService;

    @Inject
    CourseSearchPresenter(ApiService publicService) {
        this.publicService = publicService;
    }
}
