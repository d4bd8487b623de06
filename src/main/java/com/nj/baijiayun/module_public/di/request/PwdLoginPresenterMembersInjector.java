/*
 * Fills the apiService field of an existing PwdLoginPresenter. injectMembers takes a new value
 * from the provider on each call, while the static injectApiService assigns a given service
 * directly. PwdLoginPresenterFactory also calls injectApiService right after it constructs a
 * presenter.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PwdLoginPresenterMembersInjector implements MembersInjector<PwdLoginPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public PwdLoginPresenterMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PwdLoginPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new PwdLoginPresenterMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PwdLoginPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(PwdLoginPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
