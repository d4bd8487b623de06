/*
 * Supplies the course detail presenter to Dagger. create() and the constructor only store the
 * three providers. get() reads a CourseService, an ApiService and a course id from them and passes
 * all three to the CourseDetailModel constructor.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the course detail presenter bound by WxCourseDetailModule. Each get() builds a
 * new presenter.
 */
public final class WxCourseDetailPresenterFactory implements Factory<WxCourseDetailContract.Presenter> {
    /**
     * Providers are stored rather than values, so each get() reads the services and the id at the
     * moment a presenter is built.
     */
    private final Provider<CourseService> courseServiceProvider;
    private final Provider<ApiService> publicServiceProvider;
    private final Provider<Integer> courseIdProvider;

    public WxCourseDetailPresenterFactory(Provider<CourseService> courseServiceProvider,
                                          Provider<ApiService> publicServiceProvider,
                                          Provider<Integer> courseIdProvider) {
        this.courseServiceProvider = courseServiceProvider;
        this.publicServiceProvider = publicServiceProvider;
        this.courseIdProvider = courseIdProvider;
    }

    @Override
    public WxCourseDetailContract.Presenter get() {
        return new CourseDetailModel(courseServiceProvider.get(), publicServiceProvider.get(), courseIdProvider.get());
    }

    public static WxCourseDetailPresenterFactory create(Provider<CourseService> courseServiceProvider,
                                                        Provider<ApiService> publicServiceProvider,
                                                        Provider<Integer> courseIdProvider) {
        return new WxCourseDetailPresenterFactory(courseServiceProvider, publicServiceProvider, courseIdProvider);
    }
}
