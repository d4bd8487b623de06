/*
 * Sets up injection for SetPwdActivity: the subcomponent below installs RegisterModule in activity
 * scope, and its Builder is bound into the activity-injector map under the SetPwdActivity key.
 */
package com.nj.baijiayun.module_public;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.module.RegisterModule;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SetPwdActivityModule.SetPwdActivitySubcomponent.class)
public abstract class SetPwdActivityModule {

    /**
     * Private because the module carries only abstract bindings and is never instantiated.
     */
    private SetPwdActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(SetPwdActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSetPwdActivityInjector(SetPwdActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = RegisterModule.class)
    public interface SetPwdActivitySubcomponent extends AndroidInjector<SetPwdActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SetPwdActivity> {
        }
    }

}
