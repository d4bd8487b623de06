/*
 * Supplies the ApiService bound under @QualifiedRetrofit. Each get() takes a Retrofit from the
 * provider and passes it through proxyProvide to NetworkModule.provideQualifiedApiService. It
 * works the same way as ApiServiceFactory, but calls the qualified module method.
 */
package com.nj.baijiayun.module_public.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QualifiedApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public QualifiedApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(retrofitProvider);
  }

  public static ApiService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvide(retrofitProvider.get());
  }

  public static QualifiedApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new QualifiedApiServiceFactory(retrofitProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with this message if the module returns null.
   */
  public static ApiService proxyProvide(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.provideQualifiedApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
