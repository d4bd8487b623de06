/*
 * Dagger members injector for LoginByPwdFragment. It holds providers for the password login
 * presenter and the child fragment injector. injectMembers pulls one instance from each provider
 * and passes them to MembersInjectorHelper to set on the fragment. create is a static factory
 * equivalent to the constructor.
 */
package com.nj.baijiayun.module_public.loginui;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.MembersInjectorHelper;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.PwdLoginPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LoginByPwdFragmentInjector implements MembersInjector<LoginByPwdFragment> {
    private final Provider<PwdLoginPresenter> presenterProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

    public LoginByPwdFragmentInjector(Provider<PwdLoginPresenter> mPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.presenterProvider = mPresenterProvider;
        this.childInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<LoginByPwdFragment> create(Provider<PwdLoginPresenter> mPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new LoginByPwdFragmentInjector(mPresenterProvider, childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(LoginByPwdFragment instance) {
        // The presenter is injected before the child injector, and each call to injectMembers
        // calls get() again on both providers.
        MembersInjectorHelper.injectPresenter(instance, presenterProvider.get());
        MembersInjectorHelper.injectChildInjector(instance, childInjectorProvider.get());
    }
}
