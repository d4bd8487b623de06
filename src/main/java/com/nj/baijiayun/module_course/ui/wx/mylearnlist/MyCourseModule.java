package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.api.CourseApiModule;

import dagger.Binds;
import dagger.Module;

/**
 * Bindings of the joined-course list; it also maps MyCourseListFragment, which shares the
 * presenter.
 */
@Module(includes = {CourseApiModule.class, MyCourseListFragmentModule.class})
public abstract class MyCourseModule {

    @ActivityScope
    @Binds
    abstract MyCourseContract.Presenter bindPresenter(MyCoursePresenter presenter);
}
