/*
 * Registers an injector for LoginByCodeFragment. The module names a FeatureScope subcomponent, and
 * the bind method puts that subcomponent's builder into the fragment injector map under the
 * LoginByCodeFragment class key. dagger-android looks it up there when that fragment asks to be
 * injected.
 */
package com.nj.baijiayun.module_public.di.module;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.scope.FeatureScope;
import com.nj.baijiayun.module_public.loginui.LoginByCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = LoginFragmentModule.LoginFragmentSubcomponent.class)
public abstract class LoginFragmentModule {

    private LoginFragmentModule() {
    }

    @Subcomponent
    @FeatureScope
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginByCodeFragment> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<LoginByCodeFragment> {}

    }

    @Binds
    @IntoMap
    @FragmentKey(LoginByCodeFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindLoginFragmentInjectorFactory(LoginFragmentSubcomponent.Builder builder);

}
