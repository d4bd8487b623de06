/*
 * Dagger members injector for LoginByCodeFragment. It holds providers for the SMS login presenter
 * and for the child fragment injector. injectMembers takes one instance from each provider and
 * hands them to MembersInjectorHelper, which sets them on the fragment. create is a static factory
 * equivalent to the constructor.
 */
package com.nj.baijiayun.module_public.loginui;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.MembersInjectorHelper;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract.SmsLoginPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LoginByCodeFragmentInjector implements MembersInjector<LoginByCodeFragment> {
    private final Provider<SmsLoginPresenter> presenterProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> childInjectorProvider;

    public LoginByCodeFragmentInjector(Provider<SmsLoginPresenter> mPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.presenterProvider = mPresenterProvider;
        this.childInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<LoginByCodeFragment> create(Provider<SmsLoginPresenter> mPresenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new LoginByCodeFragmentInjector(mPresenterProvider, childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(LoginByCodeFragment instance) {
        // The presenter is set before the child injector; every injectMembers call invokes get()
        // on both providers, so whether instances are shared depends on the providers' scope.
        MembersInjectorHelper.injectPresenter(instance, presenterProvider.get());
        MembersInjectorHelper.injectChildInjector(instance, childInjectorProvider.get());
    }
}
