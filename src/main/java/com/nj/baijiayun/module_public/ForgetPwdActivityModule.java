/*
 * Sets up injection for ForgetPwdActivity: the subcomponent below installs ResetPasswordModule,
 * and its Builder is bound into the activity-injector map under the ForgetPwdActivity key for
 * DispatchingAndroidInjector<Activity> to find.
 */
package com.nj.baijiayun.module_public;

import android.app.Activity;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_public.di.module.ResetPasswordModule;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ForgetPwdActivityModule.ForgetPwdActivitySubcomponent.class)
public abstract class ForgetPwdActivityModule {

    /**
     * Private because the module holds only abstract bindings and is never instantiated.
     */
    private ForgetPwdActivityModule() {
    }

    @Binds
    @IntoMap
    @ActivityKey(ForgetPwdActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindForgetPwdActivityInjector(ForgetPwdActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = ResetPasswordModule.class)
    public interface ForgetPwdActivitySubcomponent extends AndroidInjector<ForgetPwdActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ForgetPwdActivity> {
        }
    }

}
