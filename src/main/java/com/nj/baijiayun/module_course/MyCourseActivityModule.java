/*
 * Wires MyCourseActivity into dagger.android by hand. It declares an activity-scoped subcomponent
 * using MyCourseModule and maps the activity class to that subcomponent's builder.
 * AndroidInjection finds this entry when the activity is injected, then builds the subcomponent
 * and supplies the activity's dependencies.
 */
package com.nj.baijiayun.module_course;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;

@Module(subcomponents = MyCourseActivityModule.MyCourseSubcomponent.class)
public abstract class MyCourseActivityModule {
    /**
     * The private constructor blocks instantiation, because the module consists only of annotated
     * members.
     */
    private MyCourseActivityModule() {
    }
    // Binds the MyCourse InjectorFactory to your Activity
    @Binds
    @IntoMap
    @ActivityKey(MyCourseActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorBuilder(MyCourseSubcomponent.MyCourseSubcomponentBuilder builder);

    /**
     * ActivityScope keeps the scoped bindings of MyCourseModule alive for one activity instance.
     */
    @ActivityScope
    @Subcomponent(modules = MyCourseModule.class)
    public interface MyCourseSubcomponent extends AndroidInjector<MyCourseActivity> {
        /**
         * Dagger supplies the implementation that bindInjectorBuilder hands out as the factory.
         */
        @Subcomponent.Builder
        abstract class MyCourseSubcomponentBuilder extends AndroidInjector.Builder<MyCourseActivity> {
        }
    }
}
