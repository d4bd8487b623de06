/*
 * Registers how MyCourseListFragment is injected: a subcomponent for the fragment, whose builder
 * is put into the fragment-injector map under the fragment's class. MyCourseModule includes this
 * module, so the subcomponent is a child of the activity's component and reaches the activity's
 * presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.scope.FeatureScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Injector binding of MyCourseListFragment inside MyCourseActivity's subcomponent.
 */
@Module(subcomponents = MyCourseListFragmentModule.MyCourseListFragmentSubcomponent.class)
public abstract class MyCourseListFragmentModule {

    private MyCourseListFragmentModule() {
    }

    /**
     * The map key is the fragment's class; dagger.android looks the builder up by that class when
     * the fragment asks to be injected.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyCourseListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjectorBuilder(MyCourseListFragmentSubcomponent.MyCourseListFragmentSubcomponentBuilder builder);

    @FeatureScope
    @Subcomponent
    public interface MyCourseListFragmentSubcomponent extends AndroidInjector<MyCourseListFragment> {

        @Subcomponent.Builder
        abstract class MyCourseListFragmentSubcomponentBuilder extends AndroidInjector.Builder<MyCourseListFragment> {
        }
    }
}
