/*
 * Supplies the course API interface to Dagger. get and provideInstance pull a Retrofit from the
 * provider on each call and pass it to CourseApiModule.provideCourseService. provideCourseApi
 * rejects a null result with a NullPointerException that carries the fixed message, and create
 * simply wraps the provider.
 */
package com.nj.baijiayun.module_course.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CourseApiFactory implements Factory<CourseService> {
    private final Provider<Retrofit> retrofitProvider;

    public CourseApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CourseService get() {
        return provideInstance(retrofitProvider);
    }

    public static CourseService provideInstance(Provider<Retrofit> retrofitProvider) {
        return provideCourseApi(retrofitProvider.get());
    }

    public static CourseApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new CourseApiFactory(retrofitProvider);
    }

    public static CourseService provideCourseApi(Retrofit retrofit) {
        return Preconditions.checkNotNull(CourseApiModule.provideCourseService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

}
