/*
 * Root Dagger component in singleton scope that injects BjyApp from the Android support, common
 * and app modules; its builder binds the Application instance so those modules can request it.
 */
package com.nj.baijiayun;

import android.app.Application;

import com.nj.baijiayun.module_common.di.CommonModule;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        CommonModule.class,
        AppModule.class
})
public interface AppComponent extends AndroidInjector<BjyApp> {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

}
