package com.nj.baijiayun.module_common.demo;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory of DemoActivityModule.provideName.
 */
public final class DemoNameFactory implements Factory<String> {
    private final Provider<DemoActivity> activityProvider;

    private DemoNameFactory(Provider<DemoActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static DemoNameFactory create(Provider<DemoActivity> activityProvider) {
        return new DemoNameFactory(activityProvider);
    }

    @Override
    public String get() {
        return DemoActivityModule.provideName(activityProvider.get());
    }
}
