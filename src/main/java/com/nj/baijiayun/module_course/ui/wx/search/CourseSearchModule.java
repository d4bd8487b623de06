/*
 * Binds the contract's presenter to CourseSearchPresenter, one instance per activity component,
 * and includes NetworkModule.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;

/**
 * Bindings of the course search.
 */
@Module(includes = NetworkModule.class)
public abstract class CourseSearchModule {

    @ActivityScope
    @Binds
    abstract CourseSearchContract.Presenter bindPresenter(CourseSearchPresenter presenter);
}
