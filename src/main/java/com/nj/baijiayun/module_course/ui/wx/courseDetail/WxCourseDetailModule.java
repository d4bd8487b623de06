/*
 * Dagger module for the tabbed course detail page. It binds `CourseDetailModel` as the main
 * presenter and `CourseDetailView` as the collect presenter, one of each per activity scope. It
 * also provides the course id from the activity's intent, and pulls in the API and network
 * modules.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.content.Intent;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.api.CourseApiModule;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * 带有tab的课程详情
 */
@Module(includes = {CourseApiModule.class, NetworkModule.class})
public abstract class WxCourseDetailModule {

    @ActivityScope
    @Binds
    abstract WxCourseDetailContract.Presenter provideWxPresenter(CourseDetailModel model);

    @ActivityScope
    @Binds
    abstract CourseCollectContract.Presenter providePresenter(CourseDetailView courseDetailView);

    @ActivityScope
    @Provides
    static int provideCourseId(WxCourseDetailActivity activity) {
        // A missing intent and a missing "courseId" extra both yield 0.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra("courseId", 0);
    }

}
