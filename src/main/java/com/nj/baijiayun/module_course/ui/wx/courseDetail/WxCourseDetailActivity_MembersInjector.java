package com.nj.baijiayun.module_course.ui.wx.courseDetail;

/**
 * Writes WxCourseDetailActivity's own injected field; the base presenter goes through
 * BaseActivity_MembersInjector.
 */
public final class WxCourseDetailActivity_MembersInjector {

    private WxCourseDetailActivity_MembersInjector() {
    }

    public static void injectCollectPresenter(WxCourseDetailActivity instance, CourseCollectContract.Presenter detailPresenter) {
        instance.detailPresenter = detailPresenter;
    }
}
