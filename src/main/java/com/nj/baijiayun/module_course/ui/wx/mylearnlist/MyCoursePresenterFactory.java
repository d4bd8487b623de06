/*
 * Builds MyCoursePresenter from a CourseService provider: the constructor or create stores the
 * provider, and each get() asks it once and passes the service to a new presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.api.CourseService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the presenter bound by MyCourseModule. Each get() builds a new presenter.
 */
public final class MyCoursePresenterFactory implements Factory<MyCourseContract.Presenter> {
    private final Provider<CourseService> courseServiceProvider;

    public MyCoursePresenterFactory(Provider<CourseService> courseServiceProvider) {
        this.courseServiceProvider = courseServiceProvider;
    }

    @Override
    public MyCourseContract.Presenter get() {
        // No instance is cached here; each call returns a fresh presenter.
        return new MyCoursePresenter(courseServiceProvider.get());
    }

    public static MyCoursePresenterFactory create(Provider<CourseService> courseServiceProvider) {
        return new MyCoursePresenterFactory(courseServiceProvider);
    }
}
