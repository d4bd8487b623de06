/*
 * A Dagger Factory for HomeBasePresenter. It keeps one Provider for each HomePresenter constructor
 * argument: the module ApiService and the module-public ApiService. It resolves both on every
 * get() and builds a new presenter from them.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.mvp.contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HomePresenter on every get(); scoping comes from the provider that wraps it.
 */
public final class HomePresenterFactory implements Factory<HomeContract.HomeBasePresenter> {
    private final Provider<ApiService> mainServiceProvider;

    /**
     * Fully qualified because the module's own ApiService is imported under the same simple name.
     */
    private final Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider;

    public HomePresenterFactory(Provider<ApiService> mainServiceProvider,
                                Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider) {
        this.mainServiceProvider = mainServiceProvider;
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public HomeContract.HomeBasePresenter get() {
        return new HomePresenter(mainServiceProvider.get(), publicServiceProvider.get());
    }

    /**
     * Static create forwards both providers to the constructor unchanged, in the same order as the
     * constructor arguments.
     */
    public static HomePresenterFactory create(Provider<ApiService> mainServiceProvider,
                                              Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider) {
        return new HomePresenterFactory(mainServiceProvider, publicServiceProvider);
    }
}
