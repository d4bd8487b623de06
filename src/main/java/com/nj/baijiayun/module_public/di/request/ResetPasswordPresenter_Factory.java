/*
 * Produces ResetPasswordPresenter objects. get() goes through provideInstance, which constructs a
 * presenter and sets its publicService field via the members injector. newInstance skips that step
 * and leaves the field null.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    public ResetPasswordPresenter_Factory(Provider<ApiService> publicServiceProvider) {
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public ResetPasswordPresenter get() {
        // Nothing is cached, so every get() creates a new presenter and reads the ApiService
        // provider again.
        return provideInstance(publicServiceProvider);
    }

    public static ResetPasswordPresenter_Factory create(Provider<ApiService> publicServiceProvider) {
        return new ResetPasswordPresenter_Factory(publicServiceProvider);
    }

    public static ResetPasswordPresenter newInstance() {
        return new ResetPasswordPresenter();
    }

    public static ResetPasswordPresenter provideInstance(Provider<ApiService> publicServiceProvider) {
        ResetPasswordPresenter instance = new ResetPasswordPresenter();
        ResetPasswordPresenter_MembersInjector.injectPublicService(instance, publicServiceProvider.get());
        return instance;
    }
}
