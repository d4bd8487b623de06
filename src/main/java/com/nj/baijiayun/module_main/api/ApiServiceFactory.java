/*
 * Dagger factory for ApiService: each get reads the Retrofit provider once and hands the result to
 * ApiModule's provider method, rejecting a null service.
 */
package com.nj.baijiayun.module_main.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(retrofitProvider);
    }

    @Override
    public ApiService get() {
        return proxyProvideApiService(retrofitProvider);
    }

    public static ApiService proxyProvideApiService(Provider<Retrofit> retrofitProvider) {
        return provideApiService(retrofitProvider.get());
    }

    public static ApiService provideApiService(Retrofit retrofit) {
        // A null from ApiModule makes checkNotNull throw a NullPointerException with this message,
        // so a null service never reaches an injection target.
        return Preconditions.checkNotNull(ApiModule.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
