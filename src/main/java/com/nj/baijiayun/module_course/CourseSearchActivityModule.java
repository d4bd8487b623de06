/*
 * Wires CourseSearchActivity into dagger.android by hand. It declares an activity-scoped
 * subcomponent that installs CourseSearchModule, and registers that subcomponent's builder in the
 * injector map under the activity class. Injecting the activity looks up that factory, creates the
 * subcomponent and fills the activity's fields.
 */
package com.nj.baijiayun.module_course;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;

@Module(subcomponents = CourseSearchActivityModule.CourseSearchSubcomponent.class)
public abstract class CourseSearchActivityModule {
    /**
     * The private constructor blocks instantiation, because only the annotated members are used.
     */
    private CourseSearchActivityModule() {
    }
    // Binds the CourseSearch InjectorFactory to your Activity
    @Binds
    @IntoMap
    @ActivityKey(CourseSearchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorBuilder(CourseSearchSubcomponent.CourseSearchSubcomponentBuilder builder);

    /**
     * Scoped bindings from CourseSearchModule last as long as one injected activity.
     */
    @ActivityScope
    @Subcomponent(modules = CourseSearchModule.class)
    public interface CourseSearchSubcomponent extends AndroidInjector<CourseSearchActivity> {
        /**
         * Dagger generates the implementation, which becomes the factory returned by
         * bindInjectorBuilder.
         */
        @Subcomponent.Builder
        abstract class CourseSearchSubcomponentBuilder extends AndroidInjector.Builder<CourseSearchActivity> {
        }
    }
}
