/*
 * Supplies the countdown length as an Integer for injection: get() asks the activity provider for
 * the current BindPhoneActivity, hands it to BindPhoneModule.provideCountDownSeconds and boxes the
 * int it returns.
 */
package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountDownSecondsFactory implements Factory<Integer> {
    private final Provider<BindPhoneActivity> activityProvider;

    public CountDownSecondsFactory(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        this.activityProvider = bindPhoneActivityProvider;
    }

    @Override
    public Integer get() {
        // Each call looks the activity up again through the provider, and nothing is cached here.
        return proxyProvideCountDownSeconds(this.activityProvider);
    }

    public static CountDownSecondsFactory create(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        return new CountDownSecondsFactory(bindPhoneActivityProvider);
    }

    public static Integer proxyProvideCountDownSeconds(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        return provideCountDownSeconds(bindPhoneActivityProvider.get());
    }

    /**
     * An int result can never be null, so unlike the phone number factory no null check is needed.
     */
    public static int provideCountDownSeconds(BindPhoneActivity bindPhoneActivity) {
        return BindPhoneModule.provideCountDownSeconds(bindPhoneActivity);
    }
}
