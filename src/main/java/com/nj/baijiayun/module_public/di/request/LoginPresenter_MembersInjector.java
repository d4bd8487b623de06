/*
 * Sets the three @Inject fields of an existing LoginPresenter. injectMembers reads each provider
 * once per call and passes the value to the matching static setter. The factory calls the same
 * setters right after construction.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
    private final Provider<ApiService> publicServiceProvider;

    private final Provider<String> openIdProvider;

    private final Provider<Integer> loginTypeProvider;

    public LoginPresenter_MembersInjector(Provider<ApiService> publicServiceProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        this.publicServiceProvider = publicServiceProvider;
        this.openIdProvider = openIdProvider;
        this.loginTypeProvider = loginTypeProvider;
    }

    @Override
    public void injectMembers(LoginPresenter instance) {
        injectPublicService(instance, publicServiceProvider.get());
        injectOpenId(instance, openIdProvider.get());
        // The provider's Integer is unboxed to the int parameter, and a null would throw
        // NullPointerException here.
        injectLoginType(instance, loginTypeProvider.get());
    }

    public static MembersInjector<LoginPresenter> create(Provider<ApiService> publicServiceProvider, Provider<String> openIdProvider, Provider<Integer> loginTypeProvider) {
        return new LoginPresenter_MembersInjector(publicServiceProvider, openIdProvider, loginTypeProvider);
    }

    /**
     * The setters write package-private fields directly, so this class must stay in the
     * presenter's package.
     */
    public static void injectPublicService(LoginPresenter instance, ApiService publicService) {
        instance.publicService = publicService;
    }

    /**
     * openId is stored exactly as given, null included.
     */
    public static void injectOpenId(LoginPresenter instance, String openId) {
        instance.openId = openId;
    }

    public static void injectLoginType(LoginPresenter instance, int loginType) {
        instance.loginType = loginType;
    }


}
