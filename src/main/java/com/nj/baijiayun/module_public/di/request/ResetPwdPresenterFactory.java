/*
 * Builds ResetPwdPresenter objects. provideInstance calls the no-argument constructor and then
 * writes the ApiService field through ResetPwdPresenterMembersInjector, because the service is a
 * field and not a constructor argument. get() repeats this on every call and caches nothing.
 * newInstance skips the field, so its result has no apiService until something injects one.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPwdPresenterFactory implements Factory<ResetPwdPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ResetPwdPresenterFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ResetPwdPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ResetPwdPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    ResetPwdPresenter instance = new ResetPwdPresenter();
    ResetPwdPresenterMembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static ResetPwdPresenterFactory create(Provider<ApiService> apiServiceProvider) {
    return new ResetPwdPresenterFactory(apiServiceProvider);
  }

  public static ResetPwdPresenter newInstance() {
    return new ResetPwdPresenter();
  }
}
