package com.nj.baijiayun.module_common.di.module;

import com.nj.baijiayun.lib_http.manager.HttpManager;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Retrofit comes from the app's HttpManager, so services share its client, base URL and
 * interceptors.
 */
@Module
public class HttpModule {

    @Provides
    static Retrofit provideRetrofit() {
        return HttpManager.getInstance().getRetrofit();
    }

    @Provides
    @QualifiedRetrofit
    static Retrofit provideQualifiedRetrofit() {
        return HttpManager.getInstance().getRetrofit();
    }
}
