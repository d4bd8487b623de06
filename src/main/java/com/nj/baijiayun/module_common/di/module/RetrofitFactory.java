package com.nj.baijiayun.module_common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory of HttpModule's plain Retrofit binding.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    public static RetrofitFactory create() {
        return INSTANCE;
    }

    @Override
    public Retrofit get() {
        return Preconditions.checkNotNull(HttpModule.provideRetrofit(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
