/*
 * Wires the login screens. It includes NetworkModule for the API service and has Dagger build
 * FeatureScope injectors for both login fragments. It also binds each LoginContract presenter type
 * to the class that implements it, so views can ask for the contract type alone.
 */
package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_common.scope.FeatureScope;
import com.nj.baijiayun.module_public.di.request.AuthRepository;
import com.nj.baijiayun.module_public.di.request.PwdLoginPresenter;
import com.nj.baijiayun.module_public.di.request.SmsLoginPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.LoginContract;
import com.nj.baijiayun.module_public.loginui.LoginByCodeFragment;
import com.nj.baijiayun.module_public.loginui.LoginByPwdFragment;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module(includes = {
        NetworkModule.class
})
public abstract class LoginModule {

    // Contributes the injector for LoginByCodeFragment; the next method contributes the one for
    // LoginByPwdFragment.
    @ContributesAndroidInjector
    @FeatureScope
    abstract LoginByCodeFragment contributeRegisterFragment();

    @ContributesAndroidInjector
    @FeatureScope
    abstract LoginByPwdFragment contributeLoginFragment();

    // AuthRepository serves the protocol presenter at ActivityScope, rather than at FeatureScope
    // like the two login presenters below.
    @Binds
    @ActivityScope
    abstract LoginContract.ProtocolPresenter provideProtocolPresenter(AuthRepository repository);

    @Binds
    @FeatureScope
    abstract LoginContract.PwdLoginPresenter providePwdLoginPresenter(PwdLoginPresenter presenter);

    @Binds
    @FeatureScope
    abstract LoginContract.SmsLoginPresenter provideSmsLoginPresenter(SmsLoginPresenter presenter);
}
