package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.request.LoginPresenter;
import com.nj.baijiayun.module_public.di.subcomponent.BindPhoneContract;
import com.nj.baijiayun.module_public.service.NetworkModule;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the phone-binding screen. The String and int it provides are what LoginPresenter
 * receives as openId and loginType; both are read from the intent that opened the screen.
 */
@Module(includes = NetworkModule.class)
public abstract class BindPhoneModule {

    @Binds
    @ActivityScope
    abstract BindPhoneContract.Presenter provideBindPhonePresenter(LoginPresenter presenter);

    @Provides
    static String providePhone(BindPhoneActivity activity) {
        return activity.getIntent().getStringExtra("openId");
    }

    @Provides
    static int provideCountDownSeconds(BindPhoneActivity activity) {
        return activity.getIntent().getIntExtra("loginType", 0);
    }
}
