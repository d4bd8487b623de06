package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.PublicModules;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;
import com.nj.baijiayun.module_public.ui.SettingsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class PublicActivityModule {
    @ActivityScope
    @ContributesAndroidInjector(modules = PublicModules.LoginModule.class)
    abstract LoginActivity contributeLoginActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = PublicModules.RegisterModule.class)
    abstract SetPwdActivity contributeSetPwdActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = PublicModules.BindPhoneModule.class)
    abstract BindPhoneActivity contributeBindPhoneActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = PublicModules.ResetPasswordModule.class)
    abstract ForgetPwdActivity contributeForgetPwdActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = PublicModules.LoginModule.class)
    abstract SettingsActivity contributeSettingsActivity();
}
