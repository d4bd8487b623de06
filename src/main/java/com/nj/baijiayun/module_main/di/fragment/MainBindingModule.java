package com.nj.baijiayun.module_main.di.fragment;

import com.nj.baijiayun.module_main.api.ApiModule;
import com.nj.baijiayun.module_main.mvp.di.HomeFragmentBuilderProvider;
import com.nj.baijiayun.module_main.mvp.di.MainCoursesFragmentBuilderProvider;
import com.nj.baijiayun.module_main.mvp.di.MainNewsFragmentBuilderProvider;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Module;

/**
 * MainActivity's module: the main and public services its tab fragments share, and the injector
 * factories of the three tab fragments.
 */
@Module(includes = {
        ApiModule.class,
        NetworkModule.class,
        HomeFragmentBuilderProvider.class,
        MainCoursesFragmentBuilderProvider.class,
        MainNewsFragmentBuilderProvider.class
})
public abstract class MainBindingModule {
}
