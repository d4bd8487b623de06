package com.nj.baijiayun.module_common.base;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import dagger.android.DispatchingAndroidInjector;

/**
 * Writes BaseFragment's injected members: the presenter (both of its names) and the injector
 * that its child fragments are injected from.
 */
public final class BaseFragment_MembersInjector {

    private BaseFragment_MembersInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void injectPresenter(BaseFragment instance, BasePresenter presenter) {
        instance.mPresenter = presenter;
        instance.presenter = presenter;
    }

    public static void injectFragmentInjector(BaseFragment instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.childFragmentInjector = fragmentInjector;
    }
}
