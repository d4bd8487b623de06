/*
 * Sets up injection for BindPhoneActivity: the subcomponent below is activity-scoped and installs
 * BindPhoneModule. Its Builder is bound into the activity-injector map under the BindPhoneActivity
 * key, where the app's DispatchingAndroidInjector<Activity> looks it up.
 */
package com.nj.baijiayun.module_public;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.module.BindPhoneModule;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BindPhoneActivityModule.BindPhoneActivitySubcomponent.class)
public abstract class BindPhoneActivityModule {

    /**
     * Private because the module carries only abstract bindings and is never instantiated.
     */
    private BindPhoneActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(BindPhoneActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindBindPhoneActivityInjector(BindPhoneActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = BindPhoneModule.class)
    public interface BindPhoneActivitySubcomponent extends AndroidInjector<BindPhoneActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BindPhoneActivity> {
        }
    }

}
