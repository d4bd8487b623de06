/*
 * Injects the ApiService into an existing ResetPasswordPresenter, either via injectMembers, which
 * reads the provider on every call, or via the static setter the factory uses after construction.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordPresenter_MembersInjector implements MembersInjector<ResetPasswordPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    public ResetPasswordPresenter_MembersInjector(Provider<ApiService> publicServiceProvider) {
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public void injectMembers(ResetPasswordPresenter instance) {
        injectPublicService(instance, publicServiceProvider.get());
    }

    public static MembersInjector<ResetPasswordPresenter> create(Provider<ApiService> publicServiceProvider) {
        return new ResetPasswordPresenter_MembersInjector(publicServiceProvider);
    }

    public static void injectPublicService(ResetPasswordPresenter instance, ApiService publicService) {
        // Writing the package-private field directly ties this class to the presenter's package.
        instance.publicService = publicService;
    }

}
