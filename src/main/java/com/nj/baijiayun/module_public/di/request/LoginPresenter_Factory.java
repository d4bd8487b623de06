/*
 * Creates LoginPresenter objects for injection. provideLoginPresenter builds a new presenter, then
 * sets its three @Inject fields through the members injector in the order service, openId,
 * loginType. get() repeats this on each call and draws fresh values from all three providers.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    private final Provider<String> openIdProvider;

    private final Provider<Integer> loginTypeProvider;

    public LoginPresenter_Factory(Provider<ApiService> publicServiceProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        this.publicServiceProvider = publicServiceProvider;
        this.openIdProvider = openIdProvider;
        this.loginTypeProvider = loginTypeProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideLoginPresenter(publicServiceProvider, openIdProvider, loginTypeProvider);
    }

    public static LoginPresenter_Factory create(Provider<ApiService> publicServiceProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        return new LoginPresenter_Factory(publicServiceProvider, openIdProvider, loginTypeProvider);
    }

    /**
     * Returns a presenter with none of the three fields set; it can be used only after it is
     * injected.
     */
    public static LoginPresenter newInstance() {
        return new LoginPresenter();
    }

    public static LoginPresenter provideLoginPresenter(Provider<ApiService> publicServiceProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        LoginPresenter instance = new LoginPresenter();
        LoginPresenter_MembersInjector.injectPublicService(instance, publicServiceProvider.get());
        LoginPresenter_MembersInjector.injectOpenId(instance, openIdProvider.get());
        // The Integer from loginTypeProvider is unboxed into the int field, so a null from that
        // provider throws NullPointerException.
        LoginPresenter_MembersInjector.injectLoginType(instance, loginTypeProvider.get());
        return instance;
    }
}
