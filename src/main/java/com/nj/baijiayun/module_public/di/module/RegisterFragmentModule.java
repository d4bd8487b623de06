/*
 * Registers an injector for LoginByPwdFragment. A FeatureScope subcomponent's builder is bound
 * into the fragment injector map under the LoginByPwdFragment class key, so dagger-android can
 * find and run it when that fragment is injected.
 */
package com.nj.baijiayun.module_public.di.module;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.scope.FeatureScope;
import com.nj.baijiayun.module_public.loginui.LoginByPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = RegisterFragmentModule.RegisterFragmentSubcomponent.class)
public abstract class RegisterFragmentModule {

    private RegisterFragmentModule() {
    }

    @Subcomponent
    @FeatureScope
    public interface RegisterFragmentSubcomponent extends AndroidInjector<LoginByPwdFragment> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<LoginByPwdFragment> {}

    }

    @Binds
    @IntoMap
    @FragmentKey(LoginByPwdFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindRegisterFragmentInjectorFactory(RegisterFragmentSubcomponent.Builder builder);

}
