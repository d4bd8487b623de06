/*
 * Supplies AuthRepository objects for injection. get() and provideInstance take one ApiService
 * from the provider and pass it to a new AuthRepository, while newInstance takes the service
 * directly. Nothing is cached, so each get() call builds a fresh repository around whatever the
 * provider returns at that moment.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public AuthRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthRepository get() {
    return provideInstance(apiServiceProvider);
  }

  public static AuthRepository provideInstance(Provider<ApiService> apiServiceProvider) {
    return new AuthRepository(apiServiceProvider.get());
  }

  public static AuthRepositoryFactory create(Provider<ApiService> apiServiceProvider) {
    return new AuthRepositoryFactory(apiServiceProvider);
  }

  public static AuthRepository newInstance(ApiService apiService) {
    return new AuthRepository(apiService);
  }
}
