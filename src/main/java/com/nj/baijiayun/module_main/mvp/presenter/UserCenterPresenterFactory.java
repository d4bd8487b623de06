/*
 * A Dagger Factory for MineContract.Presenter. It stores providers for the two API services that
 * UserCenterPresenter's constructor takes. On each get() it resolves both and constructs a new
 * presenter from them.
 */
package com.nj.baijiayun.module_main.mvp.presenter;

import com.nj.baijiayun.module_main.api.ApiService;
import com.nj.baijiayun.module_main.mvp.contract.MineContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UserCenterPresenter on every get(); scoping comes from the provider that wraps it.
 */
public final class UserCenterPresenterFactory implements Factory<MineContract.Presenter> {
    private final Provider<ApiService> mainServiceProvider;

    /**
     * Qualified by package because the module's ApiService already owns the simple name in this
     * file.
     */
    private final Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider;

    public UserCenterPresenterFactory(Provider<ApiService> mainServiceProvider,
                                      Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider) {
        this.mainServiceProvider = mainServiceProvider;
        this.publicServiceProvider = publicServiceProvider;
    }

    @Override
    public MineContract.Presenter get() {
        // The argument order follows the constructor: the module service first, then the public
        // one.
        return new UserCenterPresenter(mainServiceProvider.get(), publicServiceProvider.get());
    }

    public static UserCenterPresenterFactory create(Provider<ApiService> mainServiceProvider,
                                                    Provider<com.nj.baijiayun.module_public.service.ApiService> publicServiceProvider) {
        return new UserCenterPresenterFactory(mainServiceProvider, publicServiceProvider);
    }
}
