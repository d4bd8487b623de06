/*
 * Builds SmsLoginPresenter objects. provideInstance calls the no-argument constructor and then
 * writes the ApiService field through SmsLoginPresenterMembersInjector, because the service is a
 * field and not a constructor argument. get() repeats this on every call and caches nothing.
 * newInstance skips the field, so its result has no apiService until something injects one.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsLoginPresenterFactory implements Factory<SmsLoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public SmsLoginPresenterFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SmsLoginPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static SmsLoginPresenter provideInstance(
      Provider<ApiService> apiServiceProvider) {
    SmsLoginPresenter instance = new SmsLoginPresenter();
    SmsLoginPresenterMembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static SmsLoginPresenterFactory create(Provider<ApiService> apiServiceProvider) {
    return new SmsLoginPresenterFactory(apiServiceProvider);
  }

  public static SmsLoginPresenter newInstance() {
    return new SmsLoginPresenter();
  }
}
