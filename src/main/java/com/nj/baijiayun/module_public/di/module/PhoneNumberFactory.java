/*
 * Supplies the phone number String for injection: each get() fetches the BindPhoneActivity from
 * its provider and passes it to BindPhoneModule.providePhone.
 */
package com.nj.baijiayun.module_public.di.module;

import com.nj.baijiayun.module_public.ui.BindPhoneActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhoneNumberFactory implements Factory<String> {
    private final Provider<BindPhoneActivity> activityProvider;

    public PhoneNumberFactory(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        this.activityProvider = bindPhoneActivityProvider;
    }

    @Override
    public String get() {
        return proxyProvidePhone(this.activityProvider);
    }

    public static PhoneNumberFactory create(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        return new PhoneNumberFactory(bindPhoneActivityProvider);
    }

    public static String proxyProvidePhone(Provider<BindPhoneActivity> bindPhoneActivityProvider) {
        return providePhone(bindPhoneActivityProvider.get());
    }

    public static String providePhone(BindPhoneActivity bindPhoneActivity) {
        // A null from BindPhoneModule.providePhone is not passed on; checkNotNull throws a
        // NullPointerException with this message, so that method must return a string, which may
        // be empty.
        return Preconditions.checkNotNull(BindPhoneModule.providePhone(bindPhoneActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
