/*
 * Dagger factory that yields the course id bound for `WxCourseDetailActivity`. Each `get()`
 * fetches the activity from the provider and delegates to `WxCourseDetailModule.provideCourseId`,
 * which reads the id from the activity's intent.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseIdFactory implements Factory<Integer> {
    private final Provider<WxCourseDetailActivity> activityProvider;

    public CourseIdFactory(Provider<WxCourseDetailActivity> wxCourseDetailActivityProvider) {
        this.activityProvider = wxCourseDetailActivityProvider;
    }

    @Override
    public Integer get() {
        return provideInstance(activityProvider);
    }

    public static CourseIdFactory create(Provider<WxCourseDetailActivity> wxCourseDetailActivityProvider) {
        return new CourseIdFactory(wxCourseDetailActivityProvider);
    }

    /**
     * `proxyProvideCourseId` returns a primitive int, which is auto-boxed into the Integer this
     * factory exposes.
     */
    public static Integer provideInstance(Provider<WxCourseDetailActivity> wxCourseDetailActivityProvider) {
        return proxyProvideCourseId(wxCourseDetailActivityProvider.get());
    }

    public static int proxyProvideCourseId(WxCourseDetailActivity instance) {
        return WxCourseDetailModule.provideCourseId(instance);
    }
}
