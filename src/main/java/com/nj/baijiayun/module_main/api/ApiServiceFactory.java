package com.nj.baijiayun.module_main.api;

import d.l.e_2;
import d.l.m;

import javax.inject.Provider;

import l.s;

public final class ApiServiceFactory implements e_2<ApiService> {
    private final Provider<s> retrofitProvider;

    public ApiServiceFactory(Provider<s> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(Provider<s> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    @Override
    public ApiService get() {
        // Each get reads the provider again and asks ApiModule for a new service; nothing is
        // cached here.
        return proxyProvideApiService(retrofitProvider);
    }

    public static ApiService proxyProvideApiService(Provider<s> retrofitProvider) {
        return provideApiService(retrofitProvider.get());
    }

    public static ApiService provideApiService(s retrofit) {
        // The message passed along with the result states that this provider must not return null.
        return m.b(ApiModule.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
