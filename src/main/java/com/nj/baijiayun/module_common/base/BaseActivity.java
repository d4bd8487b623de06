/*
 * Base screen that ties Dagger injection and the presenter to the activity's life: the presenter
 * is attached in onCreate and dropped in onDestroy. It also serves BaseView with toasts and one
 * loading dialog, made on first use and closed before the presenter is dropped.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.helper.LoadingDialogProvider;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Base of the app's screens. onCreate injects the activity (unless needAutoInject says no), then
 * runs the steps a screen overrides, in this order: readIntentExtras, the layout of getLayoutId,
 * initViews, takeView (attaches the presenter), bindListeners and loadData. Several steps answer
 * to a second name (initParams, bindLayout, initView, registerListener / initListeners,
 * processLogic / loadProtocol): by default each name hands over to the next, so a screen
 * overrides whichever it uses.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseView, HasSupportFragmentInjector {

    protected P mPresenter;

    private DispatchingAndroidInjector<Fragment> fragmentInjector;

    private IosLoadingDialog loadingDialog;

    /**
     * Stores the presenter from outside the instance; the raw types let any BasePresenter go into
     * the P field without a check against P.
     */
    @SuppressWarnings("unchecked")
    public static void injectPresenter(BaseActivity instance, BasePresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mPresenter and fragmentInjector are already set
        // when fragments restored by super.onCreate ask supportFragmentInjector.
        if (needAutoInject()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
        readIntentExtras();
        int layoutId = getLayoutId();
        // A layout id of 0, the default that bindLayout returns, skips setContentView, so a screen
        // can build its content itself in initViews.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews(savedInstanceState);
        // The presenter is attached after initViews, so its screen's views exist, and before
        // loadData, which may already call the presenter.
        takeView();
        bindListeners();
        loadData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the presenter is dropped, so a dialog that is still
        // showing does not stay behind the destroyed window.
        closeLoadV();
        dropView();
        super.onDestroy();
    }

    /**
     * False for screens that no Dagger subcomponent injects.
     */
    public boolean needAutoInject() {
        return true;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Returns what injectFragmentInjector stored, or null if it was never called.
        return fragmentInjector;
    }

    protected void readIntentExtras() {
        initParams();
    }

    protected void initParams() {
    }

    protected int getLayoutId() {
        return bindLayout();
    }

    protected int bindLayout() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void bindListeners() {
        registerListener();
    }

    protected void registerListener() {
        initListeners();
    }

    protected void initListeners() {
    }

    protected void loadData(Bundle savedInstanceState) {
        processLogic(savedInstanceState);
    }

    protected void processLogic(Bundle savedInstanceState) {
        loadProtocol(savedInstanceState);
    }

    protected void loadProtocol(Bundle savedInstanceState) {
    }

    /**
     * Attaches the injected presenter to this screen.
     */
    @SuppressWarnings("unchecked")
    public void takeView() {
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    public void dropView() {
        if (mPresenter != null) {
            mPresenter.dropView();
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // onBackPressedSupport is the point to override; a screen that overrides it without
        // calling super keeps the activity open on back.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showToastMsg(int resId) {
        // getString throws if resId is not a string resource.
        showToastMsg(getString(resId));
    }

    @Override
    public void showLoadV() {
        // Created once with an empty message and kept for the screen's whole life.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogProvider.getInstance(this).createDialog("");
        }
        // A finishing activity gets no new dialog on screen; closeLoadV in onDestroy still
        // dismisses one that is already showing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoadV() {
        // The checks let closeLoadV be called when no dialog was ever made or none is showing, as
        // onDestroy does.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
