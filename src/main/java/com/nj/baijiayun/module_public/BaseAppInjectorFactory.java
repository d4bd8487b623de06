/*
 * Dagger members injector for BaseApp. It holds one provider of DispatchingAndroidInjector for
 * each Android component type. injectMembers writes all five into the fields BaseApp inherits from
 * DaggerApplication, then marks the instance as injected. Instances come from create or the
 * constructor and keep the providers for later calls.
 */
package com.nj.baijiayun.module_public;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseAppInjectorFactory implements MembersInjector<BaseApp> {
    /**
     * None of the five providers is asked for its value until injectMembers runs, so building this
     * injector creates no injectors yet.
     */
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;

    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

    private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;

    public BaseAppInjectorFactory(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
                                  Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
                                  Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
                                  Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
                                  Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.serviceInjectorProvider = serviceInjectorProvider;
        this.contentProviderInjectorProvider = contentProviderInjectorProvider;
    }

    public static MembersInjector<BaseApp> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
            Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider) {
        // Equivalent to calling the constructor with the same five providers in the same order.
        return new BaseAppInjectorFactory(activityInjectorProvider, broadcastReceiverInjectorProvider, fragmentInjectorProvider, serviceInjectorProvider, contentProviderInjectorProvider);
    }

    @Override
    public void injectMembers(BaseApp instance) {
        // get() is called on each provider once per injectMembers call, and the result goes to the
        // matching DaggerApplication setter for activities, receivers, fragments, services and
        // content providers in turn.
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjectorProvider.get());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjectorProvider.get());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjectorProvider.get());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjectorProvider.get());

        // Runs last, so the instance is flagged as injected only after all five injector fields
        // are filled.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
    }
}
