package com.nj.baijiayun.module_public.service;

import d.l.e_2;
import d.l.m;

import javax.inject.Provider;

import l.s;

/**
 * Provider for the unqualified ApiService. Every get() asks retrofitProvider again and builds the
 * service through NetworkModule.provideApiService.
 */
public final class ApiServiceFactory implements e_2<ApiService> {
  private final Provider<s> retrofitProvider;

  public ApiServiceFactory(Provider<s> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(retrofitProvider);
  }

  public static ApiService provideInstance(Provider<s> retrofitProvider) {
    return proxyProvide(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<s> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static ApiService proxyProvide(s retrofit) {
    // The message states that a non-@Nullable provider method must not return null.
    return m.b(NetworkModule.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
