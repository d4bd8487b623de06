package com.nj.baijiayun.module_common.demo;

import com.nj.baijiayun.module_common.scope.ActivityScope;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * What the demo screen's subcomponent provides: the title and the name, both read from the
 * intent that opened the screen.
 */
@Module
public abstract class DemoActivityModule {

    private DemoActivityModule() {
    }

    @Provides
    @Named("title")
    static String provideTitle(DemoActivity activity) {
        return activity.getIntent().getStringExtra("title");
    }

    @Provides
    @Named("name")
    static String provideName(DemoActivity activity) {
        return activity.getIntent().getStringExtra("name");
    }

    @ActivityScope
    @Subcomponent(modules = DemoActivityModule.class)
    public interface DemoSubcomponent extends AndroidInjector<DemoActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DemoActivity> {
        }
    }
}
