package com.nj.baijiayun.module_common.demo;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers the demo screen's injector in the application's activity map.
 */
@Module(subcomponents = DemoActivityModule.DemoSubcomponent.class)
public abstract class DemoModule {

    private DemoModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(DemoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindDemoActivityInjectorFactory(DemoActivityModule.DemoSubcomponent.Builder builder);
}
