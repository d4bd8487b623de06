/*
 * Dagger module, which also includes HttpModule and ConverterModule, that builds ApiService
 * proxies with Retrofit.create.
 */
package com.nj.baijiayun.module_public.service;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_common.di.module.ConverterModule;
import com.nj.baijiayun.module_common.di.module.HttpModule;
import com.nj.baijiayun.module_common.di.module.QualifiedRetrofit;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module(includes = {HttpModule.class, ConverterModule.class})
public class NetworkModule {

    @ActivityScope
    @Provides
    static ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    // Bound under @QualifiedRetrofit and built from the Retrofit with that qualifier, so injection
    // sites pick the client by annotation. Both bindings are activity-scoped.
    @ActivityScope
    @QualifiedRetrofit
    @Provides
    static ApiService provideQualifiedApiService(@QualifiedRetrofit Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

}
