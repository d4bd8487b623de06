package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * A window whose pages are fragments: a title bar (back, title, refresh, exit) over a container the
 * subclass fills in onCreateContainerView. Its context is the room screen (a FragmentActivity),
 * whose RouterViewModel the pages share. Back and exit call setBackListener / setExitListener's
 * handlers; by default exit closes the window.
 */
public abstract class BaseComplexWindow extends BaseWindow {

    protected FragmentManager mFragmentManager;
    protected RouterViewModel mRouterViewModel;
    protected ViewGroup complexContainer;
    /**
     * Set by the hosts of the "EE" template, which lay the window out as a bottom sheet.
     */
    protected boolean isLiveEE;

    public BaseComplexWindow(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        mRouterViewModel = new ViewModelProvider((FragmentActivity) context).get(RouterViewModel.class);
        setTitle(getDefaultWindowTitle());
        setBackBtnVisibility(isShowBackBtn() ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_complex_window_refresh).visibility(isShowRefreshBtn() ? View.VISIBLE : View.GONE).clicked(v -> onRefresh());
        setBackListener();
        setExitListener();
        initView();
    }

    @Override
    protected View onCreateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.uibase_complex_window, null);
        complexContainer = view.findViewById(R.id.fl_complex_window_container);
        onCreateContainerView(context);
        return view;
    }

    protected abstract void onCreateContainerView(Context context);

    protected abstract String getDefaultWindowTitle();

    protected abstract void initView();

    protected boolean isPortrait() {
        return DisplayUtils.isPortrait(context);
    }

    protected void setTitle(String title) {
        $.id(R.id.tv_complex_window_title).text(title);
    }

    protected void setTitle(@StringRes int titleId) {
        setTitle(getString(titleId));
    }

    protected void setBackBtnVisibility(int visibility) {
        $.id(R.id.iv_complex_window_back).visibility(visibility);
    }

    protected boolean isShowBackBtn() {
        return true;
    }

    protected boolean isShowRefreshBtn() {
        return false;
    }

    protected void onRefresh() {
    }

    protected void setBackListener() {
    }

    protected void setExitListener() {
        $.id(R.id.iv_complex_window_exit).clicked(v -> onDestroy());
    }

    protected void showFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().replace(R.id.fl_complex_window_container, fragment).commit();
    }

    protected void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commit();
    }

    protected void showToastMessage(String message) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT);
    }
}
