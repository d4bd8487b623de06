/*
 * Fills HomeFragment's injected fields from three providers. The home presenter and the
 * child-fragment injector go through MembersInjectorHelper, and the course-list presenter is
 * written straight into the fragment's public field. Each injectMembers call asks every provider
 * for an instance, so whether instances are shared depends on how each provider is scoped.
 */
package com.nj.baijiayun.module_main.fragment;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.MembersInjectorHelper;
import com.nj.baijiayun.module_main.mvp.contract.HomeContract;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    /**
     * Supplies the inherited home presenter (mPresenter).
     */
    private final Provider<HomeContract.HomeBasePresenter> presenterProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    /**
     * Supplies the extra course-list presenter that the fragment attaches and releases itself.
     */
    private final Provider<CourseListContract.Presenter> coursePresenterProvider;

    public HomeFragment_MembersInjector(Provider<HomeContract.HomeBasePresenter> presenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CourseListContract.Presenter> coursePresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.coursePresenterProvider = coursePresenterProvider;
    }

    public static MembersInjector<HomeFragment> create(Provider<HomeContract.HomeBasePresenter> presenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<CourseListContract.Presenter> coursePresenterProvider) {
        return new HomeFragment_MembersInjector(presenterProvider, childFragmentInjectorProvider, coursePresenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        MembersInjectorHelper.injectPresenter(instance, presenterProvider.get());
        MembersInjectorHelper.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        // Base-class members are set first, then the subclass field.
        injectCoursePresenter(instance, coursePresenterProvider.get());
    }

    /**
     * Static, so a caller can set the field without an injector instance.
     */
    public static void injectCoursePresenter(HomeFragment instance, CourseListContract.Presenter coursePresenter) {
        instance.coursePresenter = coursePresenter;
    }
}
