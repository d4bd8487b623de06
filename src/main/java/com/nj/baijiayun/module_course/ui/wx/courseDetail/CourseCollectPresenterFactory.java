/*
 * Gives Dagger the outline presenter. get() reads the course service and course id from their
 * providers at that moment and passes both to a new CourseDetailView, so each presenter keeps the
 * values current when it was built. create() is the static entry point that builds the factory.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the outline presenter bound by WxCourseDetailModule. Each get() builds a new
 * presenter.
 */
public final class CourseCollectPresenterFactory implements Factory<CourseCollectContract.Presenter> {
    private final Provider<CourseService> courseServiceProvider;
    private final Provider<Integer> courseIdProvider;

    public CourseCollectPresenterFactory(Provider<CourseService> courseServiceProvider,
                                         Provider<Integer> courseIdProvider) {
        this.courseServiceProvider = courseServiceProvider;
        this.courseIdProvider = courseIdProvider;
    }

    @Override
    public CourseCollectContract.Presenter get() {
        return new CourseDetailView(courseServiceProvider.get(), courseIdProvider.get());
    }

    public static CourseCollectPresenterFactory create(Provider<CourseService> courseServiceProvider,
                                                       Provider<Integer> courseIdProvider) {
        return new CourseCollectPresenterFactory(courseServiceProvider, courseIdProvider);
    }
}
