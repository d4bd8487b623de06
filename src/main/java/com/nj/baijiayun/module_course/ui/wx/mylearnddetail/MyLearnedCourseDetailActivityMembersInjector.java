/*
 * Holds the static setters through which Dagger writes the activity's two @Named int fields; the
 * private constructor stops the class from being instantiated.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

/**
 * Writes MyLearnedCourseDetailActivity's own injected fields; the base presenter goes through
 * BaseActivity_MembersInjector.
 */
public final class MyLearnedCourseDetailActivityMembersInjector {

    private MyLearnedCourseDetailActivityMembersInjector() {
    }

    public static void injectCourseId(MyLearnedCourseDetailActivity instance, int courseId) {
        instance.courseId = courseId;
    }

    public static void injectCourseStatus(MyLearnedCourseDetailActivity instance, int courseStatus) {
        instance.courseStatus = courseStatus;
    }
}
