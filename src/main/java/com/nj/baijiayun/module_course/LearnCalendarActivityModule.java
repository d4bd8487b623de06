/*
 * Registers a hand-written dagger.android injector for LearnCalendarActivity. It declares an
 * activity-scoped subcomponent that installs LearnCalendarModule, and binds its builder into the
 * injector map under the activity class. AndroidInjection later uses that entry to build the
 * subcomponent and inject the activity's dependencies.
 */
package com.nj.baijiayun.module_course;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;

@Module(subcomponents = LearnCalendarActivityModule.LearnCalendarSubcomponent.class)
public abstract class LearnCalendarActivityModule {
    /**
     * The private constructor blocks instantiation, because Dagger reads this module only through
     * its annotations.
     */
    private LearnCalendarActivityModule() {
    }
    // Binds the LearnCalendar InjectorFactory to your Activity
    @Binds
    @IntoMap
    @ActivityKey(LearnCalendarActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindInjectorBuilder(LearnCalendarSubcomponent.LearnCalendarSubcomponentBuilder builder);

    /**
     * Each LearnCalendarActivity gets its own subcomponent, so scoped objects are not shared
     * between activity instances.
     */
    @ActivityScope
    @Subcomponent(modules = LearnCalendarModule.class)
    public interface LearnCalendarSubcomponent extends AndroidInjector<LearnCalendarActivity> {
        /**
         * Dagger generates the implementation of this builder, which is the map value bound above.
         */
        @Subcomponent.Builder
        abstract class LearnCalendarSubcomponentBuilder extends AndroidInjector.Builder<LearnCalendarActivity> {
        }
    }
}
