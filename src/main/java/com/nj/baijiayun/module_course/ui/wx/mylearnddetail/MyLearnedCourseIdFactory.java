/*
 * Hands the Integer course id to the graph: each get() fetches the activity from its provider and
 * reads the id through MyLearnedCourseDetailModule.provideCourseId. An activity without an intent
 * or without the extra therefore gives 0.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the course id through MyLearnedCourseDetailModule.provideCourseId; each get()
 * reads the activity's intent again.
 */
public final class MyLearnedCourseIdFactory implements Factory<Integer> {
    private final Provider<MyLearnedCourseDetailActivity> activityProvider;

    public MyLearnedCourseIdFactory(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Integer get() {
        return MyLearnedCourseDetailModule.provideCourseId(activityProvider.get());
    }

    public static MyLearnedCourseIdFactory create(Provider<MyLearnedCourseDetailActivity> activityProvider) {
        return new MyLearnedCourseIdFactory(activityProvider);
    }
}
