/*
 * Supplies the unqualified ApiService to Dagger. Each get() takes a Retrofit from the provider and
 * passes it through proxyProvide to NetworkModule.provideApiService. create builds the factory,
 * and the static methods can be called without an instance.
 */
package com.nj.baijiayun.module_public.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(retrofitProvider);
  }

  public static ApiService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvide(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with this message if the module returns null.
   */
  public static ApiService proxyProvide(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
