/*
 * Binds the study calendar's presenter interface to LearnCalendarPresenter, which its @Inject
 * constructor builds, and includes the course API and network modules in the graph.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.api.CourseApiModule;
import com.nj.baijiayun.module_public.service.NetworkModule;

import dagger.Binds;
import dagger.Module;

/**
 * Bindings of the study calendar.
 */
@Module(includes = {CourseApiModule.class, NetworkModule.class})
public abstract class LearnCalendarModule {

    @ActivityScope
    @Binds
    abstract LearnCalendarContract.Presenter bindPresenter(LearnCalendarPresenter presenter);
}
