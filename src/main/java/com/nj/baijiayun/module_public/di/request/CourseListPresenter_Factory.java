/*
 * Builds CourseListPresenter objects. get() calls provideInstance, which makes a new presenter and
 * fills its publicService field through the members injector. newInstance returns a presenter with
 * that field still unset.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListPresenter_Factory implements Factory<CourseListPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    public CourseListPresenter_Factory(Provider<ApiService> publicServiceProvider) {
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public CourseListPresenter get() {
        // Nothing is cached, so each get() returns a fresh presenter and looks up the ApiService
        // again.
        return provideInstance(publicServiceProvider);
    }

    public static CourseListPresenter_Factory create(Provider<ApiService> publicServiceProvider) {
        return new CourseListPresenter_Factory(publicServiceProvider);
    }

    public static CourseListPresenter newInstance() {
        return new CourseListPresenter();
    }

    public static CourseListPresenter provideInstance(Provider<ApiService> publicServiceProvider) {
        CourseListPresenter instance = new CourseListPresenter();
        CourseListPresenter_MembersInjector.injectPublicService(instance, publicServiceProvider.get());
        return instance;
    }
}
