/*
 * Fills CourseListFragment's injected fields from three providers. The base list presenter and the
 * child-fragment injector go through MembersInjectorHelper, and the select-course presenter is
 * written straight into the fragment's field. Each injectMembers call asks every provider for an
 * instance, so whether instances are shared depends on how each provider is scoped.
 */
package com.nj.baijiayun.module_main.fragment;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.MembersInjectorHelper;
import com.nj.baijiayun.module_main.mvp.contract.SelectCourseContract;
import com.nj.baijiayun.module_public.di.subcomponent.CourseListContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CourseListFragment_MembersInjector implements MembersInjector<CourseListFragment> {
    /**
     * Supplies the inherited list presenter (mPresenter), not the field declared on the fragment
     * itself.
     */
    private final Provider<CourseListContract.Presenter> presenterProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    /**
     * Supplies the fragment's own presenter field, which serves the filter menu.
     */
    private final Provider<SelectCourseContract.SelectCoursePresenter> selectPresenterProvider;

    public CourseListFragment_MembersInjector(Provider<CourseListContract.Presenter> presenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<SelectCourseContract.SelectCoursePresenter> selectPresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.selectPresenterProvider = selectPresenterProvider;
    }

    public static MembersInjector<CourseListFragment> create(Provider<CourseListContract.Presenter> presenterProvider, Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<SelectCourseContract.SelectCoursePresenter> selectPresenterProvider) {
        return new CourseListFragment_MembersInjector(presenterProvider, childFragmentInjectorProvider, selectPresenterProvider);
    }

    @Override
    public void injectMembers(CourseListFragment instance) {
        MembersInjectorHelper.injectPresenter(instance, presenterProvider.get());
        MembersInjectorHelper.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        // Base-class members are set first, then the subclass field.
        injectPresenter(instance, selectPresenterProvider.get());
    }

    /**
     * Static, so a caller can set the field without an injector instance. The direct assignment
     * only compiles while the field stays non-private and in this package.
     */
    public static void injectPresenter(CourseListFragment instance, SelectCourseContract.SelectCoursePresenter presenter) {
        instance.presenter = presenter;
    }
}
