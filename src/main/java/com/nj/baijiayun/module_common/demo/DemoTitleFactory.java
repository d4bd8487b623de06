package com.nj.baijiayun.module_common.demo;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory of DemoActivityModule.provideTitle.
 */
public final class DemoTitleFactory implements Factory<String> {
    private final Provider<DemoActivity> activityProvider;

    private DemoTitleFactory(Provider<DemoActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static DemoTitleFactory create(Provider<DemoActivity> activityProvider) {
        return new DemoTitleFactory(activityProvider);
    }

    @Override
    public String get() {
        return DemoActivityModule.provideTitle(activityProvider.get());
    }
}
