package com.nj.baijiayun.module_common.base;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

import dagger.android.DispatchingAndroidInjector;

/**
 * The BaseFragment members that hand-written fragment injectors fill in, under the names they
 * call; each goes to BaseFragment_MembersInjector.
 */
public final class MembersInjectorHelper {

    private MembersInjectorHelper() {
    }

    public static void injectPresenter(BaseFragment instance, BasePresenter presenter) {
        BaseFragment_MembersInjector.injectPresenter(instance, presenter);
    }

    public static void injectChildFragmentInjector(BaseFragment instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
        BaseFragment_MembersInjector.injectFragmentInjector(instance, childFragmentInjector);
    }

    /**
     * The same as injectChildFragmentInjector.
     */
    public static void injectChildInjector(BaseFragment instance, DispatchingAndroidInjector<Fragment> childInjector) {
        injectChildFragmentInjector(instance, childInjector);
    }
}
