package com.nj.baijiayun.module_common.base;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import dagger.android.DispatchingAndroidInjector;

/**
 * Writes BaseActivity's injected members through BaseActivity's own static setters.
 */
public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static void injectPresenter(BaseActivity instance, BasePresenter presenter) {
        BaseActivity.injectPresenter(instance, presenter);
    }

    public static void injectFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        BaseActivity.injectFragmentInjector(instance, fragmentInjector);
    }
}
