/*
 * Wires WxCourseDetailActivity into dagger.android by hand. It declares an activity-scoped
 * subcomponent built from WxCourseDetailModule and puts that subcomponent's builder into the
 * injector map under the activity class. When AndroidInjection runs for the activity, Dagger looks
 * up this factory, builds the subcomponent and injects the activity.
 */
package com.nj.baijiayun.module_course;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;

@Module(subcomponents = CourseDetailActivityModule.CourseDetailSubcomponent.class)
public abstract class CourseDetailActivityModule {
    /**
     * The private constructor blocks instantiation, since Dagger only needs the annotations on
     * this class.
     */
    private CourseDetailActivityModule() {
    }

    // Binds the CourseDetail InjectorFactory to your Activity
    @Binds
    @IntoMap
    @ActivityKey(WxCourseDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorBuilder(CourseDetailSubcomponent.CourseDetailSubcomponentBuilder builder);

    /**
     * ActivityScope ties this subcomponent's scoped bindings to a single injected activity.
     */
    @ActivityScope
    @Subcomponent(modules = WxCourseDetailModule.class)
    public interface CourseDetailSubcomponent extends AndroidInjector<WxCourseDetailActivity> {

        /**
         * Dagger implements this builder, and bindInjectorBuilder exposes it as the injector
         * factory.
         */
        @Subcomponent.Builder
        abstract class CourseDetailSubcomponentBuilder extends AndroidInjector.Builder<WxCourseDetailActivity> {
        }
    }
}
