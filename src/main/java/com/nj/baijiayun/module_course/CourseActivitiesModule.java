/*
 * Dagger module that asks dagger.android to generate an injector subcomponent for each of five
 * activities. Each generated subcomponent carries ActivityScope and takes its bindings from that
 * activity's own module. Installing this module in a component lets these activities be injected
 * through AndroidInjection without hand-written subcomponents. Scoped objects live as long as the
 * subcomponent built for one activity instance.
 */
package com.nj.baijiayun.module_course;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailModule;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarModule;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailModule;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseModule;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchModule;

import dagger.Module;

import dagger.android.ContributesAndroidInjector;

@Module
public abstract class CourseActivitiesModule {

    /**
     * 课程详情
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = WxCourseDetailModule.class)
    abstract WxCourseDetailActivity bindWxCourseDetailActivity();

    /**
     * Generates the injector for CourseSearchActivity, whose bindings come from CourseSearchModule
     * and are scoped to that activity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = CourseSearchModule.class)
    abstract CourseSearchActivity bindCourseSearchActivity();
    /**
     * 我的学习列表
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = MyCourseModule.class)
    abstract MyCourseActivity bindMyCourseActivity();
    /**
     * 学习日历
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = LearnCalendarModule.class)
    abstract LearnCalendarActivity bindLearnCalendarActivity();
    /**
     * 已学课程详情
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = MyLearnedCourseDetailModule.class)
    abstract MyLearnedCourseDetailActivity bindMyLearnedCourseDetailActivity();
}
