/*
 * Dagger module that builds the Retrofit-backed CourseService, including NetworkModule so a
 * Retrofit can be injected.
 */
package com.nj.baijiayun.module_course.api;

import com.nj.baijiayun.module_common.scope.ActivityScope;
import com.nj.baijiayun.module_common.di.module.NetworkModule;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module(includes = NetworkModule.class)
public class CourseApiModule {

    /**
     * One instance is kept per component that carries ActivityScope.
     */
    @Provides
    @ActivityScope
    static CourseService provideCourseService(Retrofit retrofit) {
        return retrofit.create(CourseService.class);
    }
}
