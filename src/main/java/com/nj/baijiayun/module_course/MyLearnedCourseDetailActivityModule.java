/*
 * Declares the dagger.android injector for MyLearnedCourseDetailActivity without code generation
 * from ContributesAndroidInjector. It defines an activity-scoped subcomponent that installs
 * MyLearnedCourseDetailModule, and binds its builder into the activity injector map under the
 * activity class. Injecting that activity resolves the factory, builds the subcomponent and
 * supplies the activity's dependencies.
 */
package com.nj.baijiayun.module_course;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;

@Module(subcomponents = MyLearnedCourseDetailActivityModule.MyLearnedCourseDetailSubcomponent.class)
public abstract class MyLearnedCourseDetailActivityModule {
    /**
     * The private constructor blocks instantiation, because the module is only read through its
     * annotations.
     */
    private MyLearnedCourseDetailActivityModule() {
    }
    // Binds the MyLearnedCourseDetail InjectorFactory to your Activity
    @Binds
    @IntoMap
    @ActivityKey(MyLearnedCourseDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorBuilder(MyLearnedCourseDetailSubcomponent.MyLearnedCourseDetailSubcomponentBuilder builder);

    /**
     * Scoped bindings from MyLearnedCourseDetailModule live as long as the single activity this
     * subcomponent injects.
     */
    @ActivityScope
    @Subcomponent(modules = MyLearnedCourseDetailModule.class)
    public interface MyLearnedCourseDetailSubcomponent extends AndroidInjector<MyLearnedCourseDetailActivity> {
        /**
         * Dagger implements this builder, and the map entry above exposes it as the factory for
         * the activity.
         */
        @Subcomponent.Builder
        abstract class MyLearnedCourseDetailSubcomponentBuilder extends AndroidInjector.Builder<MyLearnedCourseDetailActivity> {
        }
    }
}
