/*
 * Builds PwdLoginPresenter objects. provideInstance calls the no-argument constructor and then
 * writes the ApiService field through PwdLoginPresenterMembersInjector, because the service is a
 * field and not a constructor argument. get() repeats this on every call and caches nothing.
 * newInstance skips the field, so its result has no apiService until something injects one.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PwdLoginPresenterFactory implements Factory<PwdLoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public PwdLoginPresenterFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PwdLoginPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static PwdLoginPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    PwdLoginPresenter instance = new PwdLoginPresenter();
    PwdLoginPresenterMembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static PwdLoginPresenterFactory create(Provider<ApiService> apiServiceProvider) {
    return new PwdLoginPresenterFactory(apiServiceProvider);
  }

  public static PwdLoginPresenter newInstance() {
    return new PwdLoginPresenter();
  }
}
