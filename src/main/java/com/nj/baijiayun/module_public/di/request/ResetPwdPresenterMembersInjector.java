/*
 * Fills the apiService field of an existing ResetPwdPresenter. injectMembers takes a new value
 * from the provider on each call, while the static injectApiService assigns a given service
 * directly. ResetPwdPresenterFactory also calls injectApiService right after it constructs a
 * presenter.
 */
package com.nj.baijiayun.module_public.di.request;

import com.nj.baijiayun.module_public.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPwdPresenterMembersInjector implements MembersInjector<ResetPwdPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ResetPwdPresenterMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ResetPwdPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new ResetPwdPresenterMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ResetPwdPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ResetPwdPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
