/*
 * Wires CourseListFragment into dagger.android injection. The @Binds method puts the
 * subcomponent's builder into the multibound map of fragment injector factories under
 * CourseListFragment's class key, and the nested subcomponent injects a CourseListFragment's
 * members. The module holds no state.
 */
package com.nj.baijiayun.module_main.mvp.di;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_main.fragment.CourseListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers CourseListFragment's injector factory in MainActivity's fragment map, keyed by class,
 * and backs it with the subcomponent below.
 */
@Module(subcomponents = MainNewsFragmentBuilderProvider.CourseListFragmentSubcomponent.class)
public abstract class MainNewsFragmentBuilderProvider {

    private MainNewsFragmentBuilderProvider() {
    }

    /**
     * No body is needed: AndroidInjector.Builder implements AndroidInjector.Factory, so the
     * builder itself is bound as the factory for this key.
     */
    @Binds
    @IntoMap
    @FragmentKey(CourseListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindCourseListFragmentInjectorFactory(CourseListFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface CourseListFragmentSubcomponent extends AndroidInjector<CourseListFragment> {
        /**
         * Dagger implements this builder, which takes the fragment to inject and then builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CourseListFragment> {
        }
    }
}
