/*
 * Dagger module that has Dagger generate an activity-scoped injector for MainActivity, with
 * MainBindingModule installed in it.
 */
package com.nj.baijiayun.module_main;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_main.di.fragment.MainBindingModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MainActivityModule {

    @ContributesAndroidInjector(modules = MainBindingModule.class)
    @ActivityScope
    abstract MainActivity bindMainActivity();
}
