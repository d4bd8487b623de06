package com.nj.baijiayun.module_public.service;

import d.l.e_2;
import d.l.m;

import javax.inject.Provider;

import l.s;

public final class QualifiedApiServiceFactory implements e_2<ApiService> {
  private final Provider<s> retrofitProvider;

  public QualifiedApiServiceFactory(Provider<s> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(retrofitProvider);
  }

  public static ApiService provideInstance(Provider<s> retrofitProvider) {
    return proxyProvide(retrofitProvider.get());
  }

  public static QualifiedApiServiceFactory create(Provider<s> retrofitProvider) {
    return new QualifiedApiServiceFactory(retrofitProvider);
  }

  public static ApiService proxyProvide(s retrofit) {
    return m.b(NetworkModule.provideQualifiedApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
