/*
 * Builds CourseSearchPresenter from an ApiService provider: the constructor or create stores the
 * provider, and each get() asks it once and hands the service to a new presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of the presenter bound by CourseSearchModule. Each get() builds a new presenter.
 */
public final class CourseSearchPresenterFactory implements Factory<CourseSearchContract.Presenter> {
    private final Provider<ApiService> publicServiceProvider;

    public CourseSearchPresenterFactory(Provider<ApiService> publicServiceProvider) {
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public CourseSearchContract.Presenter get() {
        // No instance is cached here; each call returns a fresh presenter.
        return new CourseSearchPresenter(publicServiceProvider.get());
    }

    public static CourseSearchPresenterFactory create(Provider<ApiService> publicServiceProvider) {
        return new CourseSearchPresenterFactory(publicServiceProvider);
    }
}
