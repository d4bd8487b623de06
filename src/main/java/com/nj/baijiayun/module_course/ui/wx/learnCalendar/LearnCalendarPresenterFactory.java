/*
 * Supplies the study calendar presenter to Dagger. The factory stores providers of CourseService
 * and ApiService, and get() reads one of each and passes them to LearnCalendarPresenter's
 * constructor.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the presenter bound by LearnCalendarModule. Each get() builds a new presenter.
 */
public final class LearnCalendarPresenterFactory implements Factory<LearnCalendarContract.Presenter> {
    /**
     * Providers are stored instead of instances, so each presenter gets the services that the
     * providers return when get() runs.
     */
    private final Provider<CourseService> courseServiceProvider;
    private final Provider<ApiService> publicServiceProvider;

    public LearnCalendarPresenterFactory(Provider<CourseService> courseServiceProvider, Provider<ApiService> publicServiceProvider) {
        this.courseServiceProvider = courseServiceProvider;
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public LearnCalendarContract.Presenter get() {
        return new LearnCalendarPresenter(courseServiceProvider.get(), publicServiceProvider.get());
    }

    public static LearnCalendarPresenterFactory create(Provider<CourseService> courseServiceProvider, Provider<ApiService> publicServiceProvider) {
        // Static entry point that does the same as the constructor.
        return new LearnCalendarPresenterFactory(courseServiceProvider, publicServiceProvider);
    }
}
