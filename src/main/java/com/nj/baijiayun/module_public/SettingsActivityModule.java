/*
 * Sets up injection for SettingsActivity: the subcomponent below installs LoginModule in activity
 * scope, and its Builder is bound into the activity-injector map under the SettingsActivity key.
 */
package com.nj.baijiayun.module_public;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.module.LoginModule;
import com.nj.baijiayun.module_public.ui.SettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsActivityModule.SettingsActivitySubcomponent.class)
public abstract class SettingsActivityModule {

    /**
     * Private because the module holds only abstract bindings and is never instantiated.
     */
    private SettingsActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindSettingsActivityInjector(SettingsActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = LoginModule.class)
    public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
        }
    }

}
