package com.nj.baijiayun.module_common.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.helper.LoadingDialogProvider;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.widget.MultipleStatusView;
import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Base of the app's fragments. onAttach injects the fragment when its host maps a subcomponent to
 * it. The view is rootView (getRootLayout) holding statusView, which holds the layout of
 * getLayoutId. Once the view exists these run in order: initParams, initView, attachPresenter,
 * bindListeners, processLogic; then onLazyLoad runs the first time the fragment is shown (or right
 * away when isLazyLoad is false). As in BaseActivity, a step with two or more names hands over
 * from one name to the next, so a fragment overrides whichever it uses.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
        implements BaseView, HasSupportFragmentInjector {

    /**
     * The injected presenter; presenter holds the same instance.
     */
    protected P mPresenter;
    protected P presenter;

    protected ViewGroup rootView;
    protected MultipleStatusView statusView;

    DispatchingAndroidInjector<Fragment> childFragmentInjector;
    private IosLoadingDialog loadingDialog;
    private boolean lazyLoaded;
    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        inject();
        super.onAttach(context);
    }

    /**
     * Asks the nearest parent fragment or the activity that dispatches fragment injection; a
     * fragment no subcomponent is bound to is left as it is.
     */
    @SuppressWarnings("unchecked")
    private void inject() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof HasSupportFragmentInjector)) {
            parent = parent.getParentFragment();
        }
        Object host = parent != null ? parent : getActivity();
        if (!(host instanceof HasSupportFragmentInjector)) {
            return;
        }
        AndroidInjector<Fragment> injector = ((HasSupportFragmentInjector) host).supportFragmentInjector();
        if (injector instanceof DispatchingAndroidInjector) {
            ((DispatchingAndroidInjector<Fragment>) injector).maybeInject(this);
        } else if (injector != null) {
            injector.inject(this);
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childFragmentInjector;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        rootView.setBackgroundColor(Color.WHITE);
        statusView = new MultipleStatusView(inflater.getContext());
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflater.inflate(layoutId, statusView, true);
        }
        rootView.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        lazyLoaded = false;
        initParams(getArguments());
        initView(rootView);
        attachPresenter();
        bindListeners();
        processLogic(savedInstanceState);
        if (!isLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        closeLoadV();
        releasePresenter();
        super.onDestroyView();
    }

    protected int getLayoutId() {
        return bindLayout();
    }

    protected int bindLayout() {
        return 0;
    }

    public ViewGroup getRootLayout() {
        return rootView;
    }

    public void initParams(Bundle arguments) {
    }

    protected void initView(View mContextView) {
    }

    /**
     * Attaches the injected presenter to this view.
     */
    @SuppressWarnings("unchecked")
    public void attachPresenter() {
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    public void releasePresenter() {
        if (mPresenter != null) {
            mPresenter.dropView();
        }
    }

    public void bindListeners() {
        registerListener();
    }

    public void registerListener() {
        initListener();
    }

    public void initListener() {
    }

    public void processLogic(@Nullable Bundle savedInstanceState) {
        processLogic();
    }

    public void processLogic() {
    }

    /**
     * False makes onLazyLoad run as soon as the view is set up instead of when first shown.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        onFirstShow();
    }

    public void onFirstShow() {
        loadData();
    }

    public void loadData() {
        initData();
    }

    public void initData() {
    }

    /**
     * Whether this fragment handled the back press; false lets the activity handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void showLoadView() {
        statusView.showLoading();
    }

    public void showNoDataView() {
        statusView.showEmpty();
    }

    public void showErrorDataView() {
        statusView.showError();
    }

    public void showContentView() {
        statusView.showContent();
    }

    @Override
    public void showToastMsg(String msg) {
        if (getContext() != null) {
            ToastUtil.show(getContext(), msg);
        }
    }

    @Override
    public void showToastMsg(int resId) {
        if (getContext() != null) {
            showToastMsg(getString(resId));
        }
    }

    @Override
    public void showLoadV() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogProvider.getInstance(getContext()).createDialog("");
        }
        loadingDialog.show();
    }

    @Override
    public void closeLoadV() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
