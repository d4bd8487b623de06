/*
 * Dagger module that declares an activity-scoped subcomponent for MainActivity, which installs
 * MainBindingModule. The private constructor prevents instances.
 */
package com.nj.baijiayun.module_main;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_main.di.fragment.MainBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityBuilderModule.MainActivitySubcomponent.class)
public abstract class MainActivityBuilderModule {
    /**
     * Puts the subcomponent's Builder into the injector-factory map under the MainActivity key, so
     * Android injection can find it for that activity.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindMainActivityInjectorFactory(MainActivitySubcomponent.Builder builder);

    private MainActivityBuilderModule() {
    }


    @ActivityScope
    @Subcomponent(modules = MainBindingModule.class)
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }

}
