/*
 * Web fragment without a toolbar that shows the H5 page URL from CommentApi and lets the back key
 * walk the page history first.
 */
package com.nj.baijiayun.module_main.fragment;

import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;

public class NavigableWebFragment extends BaseWebFragment {
    @Override
    public boolean needToolbar() {
        return false;
    }

    @Override
    public String getWebUrl() {
        return CommentApi.getH5PageUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_h5;
    }

    @Override
    public boolean onBackPressedSupport() {
        Logger.log("onBackPressedSupport---->");
        // Back moves through the web history while there is a previous page; otherwise the base
        // class handles the press.
        if (null != getWebView() && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void loadUrl() {
        // beforeLoadUrl runs first, so its setup is in place when the base class loads the page.
        beforeLoadUrl();
        super.loadUrl();
    }

    @Override
    public void reloadPage() {
        // Reloads by loading the web view's current URL again.
        getWebView().loadUrl(getWebView().getUrl());
    }
}
