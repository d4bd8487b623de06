/*
 * Wires HomeFragment into dagger.android injection. The @Binds method puts the subcomponent's
 * builder into the multibound map of fragment injector factories under HomeFragment's class key,
 * and the nested subcomponent injects a HomeFragment's members. The module holds no state.
 */
package com.nj.baijiayun.module_main.mvp.di;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_main.fragment.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers HomeFragment's injector factory in MainActivity's fragment map, keyed by class, and
 * backs it with the subcomponent below.
 */
@Module(subcomponents = HomeFragmentBuilderProvider.HomeFragmentSubcomponent.class)
public abstract class HomeFragmentBuilderProvider {

    private HomeFragmentBuilderProvider() {
    }

    /**
     * No body is needed: AndroidInjector.Builder implements AndroidInjector.Factory, so the
     * builder itself is bound as the factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindHomeFragmentInjectorFactory(HomeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        /**
         * Dagger implements this builder, which takes the fragment to inject and then builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
