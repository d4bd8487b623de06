/*
 * Binds RegisterContract.Presenter to ResetPwdPresenter at ActivityScope, so a register view that
 * asks for the contract type gets that class. NetworkModule is included for the API service.
 */
package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.request.ResetPwdPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.RegisterContract;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;

@Module(includes = NetworkModule.class)
public abstract class RegisterModule {

    @Binds
    @ActivityScope
    abstract RegisterContract.Presenter provideRegisterPresenter(ResetPwdPresenter presenter);


}
