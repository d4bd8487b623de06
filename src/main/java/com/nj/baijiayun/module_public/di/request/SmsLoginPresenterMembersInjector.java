/*
 * Fills the apiService field of an existing SmsLoginPresenter. injectMembers takes a new value
 * from the provider on each call, while the static injectApiService assigns a given service
 * directly. SmsLoginPresenterFactory also calls injectApiService right after it constructs a
 * presenter.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsLoginPresenterMembersInjector implements MembersInjector<SmsLoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public SmsLoginPresenterMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SmsLoginPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new SmsLoginPresenterMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SmsLoginPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(SmsLoginPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
