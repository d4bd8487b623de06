/*
 * Builds MyLearnedCourseDetailPresenter from three providers: the constructor or create stores
 * them, and each get() asks every provider once and passes the results to the presenter's
 * constructor.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_course.api.CourseService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the presenter bound by MyLearnedCourseDetailModule. Each get() builds a new
 * presenter.
 */
public final class MyLearnedCourseDetailPresenterFactory implements Factory<MyLearnedCourseDetailContract.Presenter> {
    private final Provider<Integer> courseIdProvider;
    private final Provider<Integer> courseStatusProvider;
    private final Provider<CourseService> courseServiceProvider;

    public MyLearnedCourseDetailPresenterFactory(Provider<Integer> courseIdProvider,
                                                 Provider<Integer> courseStatusProvider,
                                                 Provider<CourseService> courseServiceProvider) {
        this.courseIdProvider = courseIdProvider;
        this.courseStatusProvider = courseStatusProvider;
        this.courseServiceProvider = courseServiceProvider;
    }

    @Override
    public MyLearnedCourseDetailContract.Presenter get() {
        // Both ids are Provider<Integer>, so the compiler cannot tell them apart. courseIdProvider
        // must stay first and courseStatusProvider second, or the presenter gets them swapped.
        // Each Integer is unboxed into the constructor's int.
        return new MyLearnedCourseDetailPresenter(courseIdProvider.get(), courseStatusProvider.get(), courseServiceProvider.get());
    }

    public static MyLearnedCourseDetailPresenterFactory create(Provider<Integer> courseIdProvider,
                                                               Provider<Integer> courseStatusProvider,
                                                               Provider<CourseService> courseServiceProvider) {
        // Static form of the constructor; it keeps nothing besides the three providers.
        return new MyLearnedCourseDetailPresenterFactory(courseIdProvider, courseStatusProvider, courseServiceProvider);
    }
}
