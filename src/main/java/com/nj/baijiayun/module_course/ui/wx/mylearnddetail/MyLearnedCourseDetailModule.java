/*
 * Supplies the learning page's graph: the contract's presenter is bound to
 * MyLearnedCourseDetailPresenter, and the two named ints it takes, courseId and courseStatus, are
 * read from the extras of the MyLearnedCourseDetailActivity being injected.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import android.content.Intent;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.api.CourseApiModule;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the learning page: the course id and status come from the activity's intent.
 */
@Module(includes = CourseApiModule.class)
public abstract class MyLearnedCourseDetailModule {

    @ActivityScope
    @Binds
    abstract MyLearnedCourseDetailContract.Presenter bindPresenter(MyLearnedCourseDetailPresenter presenter);

    @ActivityScope
    @Provides
    @Named("courseId")
    static int provideCourseId(MyLearnedCourseDetailActivity activity) {
        Intent intent = activity.getIntent();
        // A null intent and a missing extra both give 0. MyCourseListFragment puts both extras
        // under these exact keys, so renaming a key on one side makes this side read 0.
        return intent == null ? 0 : intent.getIntExtra("courseId", 0);
    }

    @ActivityScope
    @Provides
    @Named("courseStatus")
    static int provideCourseStatus(MyLearnedCourseDetailActivity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? 0 : intent.getIntExtra("courseStatus", 0);
    }
}
