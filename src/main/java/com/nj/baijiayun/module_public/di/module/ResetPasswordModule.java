/*
 * Binds ResetPasswordContract.Presenter to ResetPasswordPresenter at ActivityScope. NetworkModule
 * is included so that the ApiService the presenter injects into its field can be built.
 */
package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.request.ResetPasswordPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.ResetPasswordContract;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;

@Module(includes = NetworkModule.class)
public abstract class ResetPasswordModule {

    @Binds
    @ActivityScope
    abstract ResetPasswordContract.Presenter provideResetPasswordPresenter(ResetPasswordPresenter presenter);

}
