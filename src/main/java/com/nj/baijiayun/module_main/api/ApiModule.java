/*
 * Dagger module that turns the injected Retrofit into an ApiService proxy, one per activity scope,
 * and pulls in CommonModule's bindings.
 */
package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_common.di.module.CommonModule;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module(includes = CommonModule.class)
public class ApiModule {

    @ActivityScope
    @Provides
    static ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

}
