/*
 * Dagger module in which @ContributesAndroidInjector declares an activity-scoped injector for five
 * activities and names the module each injector installs. LoginActivity and SettingsActivity both
 * use LoginModule, SetPwdActivity uses RegisterModule, BindPhoneActivity uses BindPhoneModule and
 * ForgetPwdActivity uses ResetPasswordModule. Dagger generates a subcomponent and map binding from
 * each abstract method; the methods themselves are never called.
 */
package com.nj.baijiayun.module_public;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.module.BindPhoneModule;
import com.nj.baijiayun.module_public.di.module.LoginModule;
import com.nj.baijiayun.module_public.di.module.RegisterModule;
import com.nj.baijiayun.module_public.di.module.ResetPasswordModule;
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
    @ContributesAndroidInjector(modules = LoginModule.class)
    abstract LoginActivity contributeLoginActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = RegisterModule.class)
    abstract SetPwdActivity contributeSetPwdActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = BindPhoneModule.class)
    abstract BindPhoneActivity contributeBindPhoneActivity();

    @ActivityScope
    @ContributesAndroidInjector(modules = ResetPasswordModule.class)
    abstract ForgetPwdActivity contributeForgetPwdActivity();

    /**
     * Shares LoginModule with LoginActivity, so SettingsActivity gets the same bindings that
     * module supplies.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = LoginModule.class)
    abstract SettingsActivity contributeSettingsActivity();
}
