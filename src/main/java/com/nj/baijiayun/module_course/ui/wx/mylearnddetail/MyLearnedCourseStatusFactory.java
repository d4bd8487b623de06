/*
 * Hands the Integer course status to the graph: each get() fetches the activity from its provider
 * and reads the status through MyLearnedCourseDetailModule.provideCourseStatus. An activity
 * without an intent or without the "courseStatus" extra therefore gives 0.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the course status through MyLearnedCourseDetailModule.provideCourseStatus; each get()
 * reads the activity's intent again.
 */
public final class MyLearnedCourseStatusFactory implements Factory<Integer> {
    private final Provider<MyLearnedCourseDetailActivity> activityProvider;

    public MyLearnedCourseStatusFactory(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        return MyLearnedCourseDetailModule.provideCourseStatus(activityProvider.get());
    }

    public static MyLearnedCourseStatusFactory create(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        return new MyLearnedCourseStatusFactory(activityProvider);
    }
}
