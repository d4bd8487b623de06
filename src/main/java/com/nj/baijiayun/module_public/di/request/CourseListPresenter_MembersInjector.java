/*
 * Fills the @Inject publicService field of an existing CourseListPresenter. This is done either
 * through injectMembers, which reads the provider on each call, or through the static
 * injectPublicService, which the factory uses after construction.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListPresenter_MembersInjector implements MembersInjector<CourseListPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    public CourseListPresenter_MembersInjector(Provider<ApiService> publicServiceProvider) {
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public void injectMembers(CourseListPresenter instance) {
        injectPublicService(instance, publicServiceProvider.get());
    }

    public static MembersInjector<CourseListPresenter> create(Provider<ApiService> publicServiceProvider) {
        return new CourseListPresenter_MembersInjector(publicServiceProvider);
    }

    public static void injectPublicService(CourseListPresenter instance, ApiService publicService) {
        // Assigns the package-private field directly, which works only because this class shares
        // the presenter's package.
        instance.publicService = publicService;
    }
}
