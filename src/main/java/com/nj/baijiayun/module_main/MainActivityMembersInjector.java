/*
 * Dagger members injector for MainActivity. It holds providers for the presenter and the fragment
 * injector. injectMembers fetches one value from each provider and passes it to BaseActivity's
 * static injection methods. create is a static factory that builds the same object as the
 * constructor.
 */
package com.nj.baijiayun.module_main;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.BaseActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BasePresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public MainActivityMembersInjector(
      Provider<BasePresenter> mPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = mPresenterProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BasePresenter> mPresenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new MainActivityMembersInjector(mPresenterProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether an activity gets a shared or a new presenter
    // depends on how that provider is bound.
    BaseActivity.injectPresenter(instance, presenterProvider.get());
    BaseActivity.injectFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }
}
