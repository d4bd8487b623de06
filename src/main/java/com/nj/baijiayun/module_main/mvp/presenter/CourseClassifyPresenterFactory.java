/*
 * Implements Dagger's Factory for SelectCoursePresenter. It holds a Provider of the module
 * ApiService and, on each get(), pulls a service from it and passes that to the
 * CourseClassifyPresenter constructor.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CourseClassifyPresenter on every get(); scoping comes from the provider that wraps
 * it.
 */
public final class CourseClassifyPresenterFactory implements Factory<SelectCourseContract.SelectCoursePresenter> {
    private final Provider<ApiService> mainServiceProvider;

    public CourseClassifyPresenterFactory(Provider<ApiService> mainServiceProvider) {
        this.mainServiceProvider = mainServiceProvider;
    }

    @Override
    public SelectCourseContract.SelectCoursePresenter get() {
        // The ApiService is fetched from its provider on every call, so that provider decides
        // whether presenters share one service.
        return new CourseClassifyPresenter(mainServiceProvider.get());
    }

    public static CourseClassifyPresenterFactory create(Provider<ApiService> mainServiceProvider) {
        return new CourseClassifyPresenterFactory(mainServiceProvider);
    }
}
