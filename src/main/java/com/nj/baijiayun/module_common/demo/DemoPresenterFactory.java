package com.nj.baijiayun.module_common.demo;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory of DemoContract.Presenter's injected constructor.
 */
public final class DemoPresenterFactory implements Factory<DemoContract.Presenter> {
    private final Provider<String> titleProvider;
    private final Provider<String> nameProvider;

    private DemoPresenterFactory(Provider<String> titleProvider, Provider<String> nameProvider) {
        this.titleProvider = titleProvider;
        this.nameProvider = nameProvider;
    }

    public static DemoPresenterFactory create(Provider<String> titleProvider, Provider<String> nameProvider) {
        return new DemoPresenterFactory(titleProvider, nameProvider);
    }

    @Override
    public DemoContract.Presenter get() {
        return new DemoContract.Presenter(titleProvider.get(), nameProvider.get());
    }
}
