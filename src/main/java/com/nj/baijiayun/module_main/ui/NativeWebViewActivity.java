/*
 * Shows a web page inside the app. initParams reads the "url" intent extra and adds
 * deviceType=android to it. initView finds the WebView, configures it and loads that address.
 * registerListener keeps link clicks inside the same WebView and copies page titles into the
 * activity's title. Every method checks the shared webView field for null because onDestroy clears
 * it. Back presses walk the page history before closing the activity, and onPause/onResume pass
 * the activity lifecycle on to the WebView.
 */
package com.nj.baijiayun.module_main.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;

/**
 * Opened through ARouter by this path; callers pass the target address as the "url" string extra.
 */
@Route(path = "/main/native_web_view")
public class NativeWebViewActivity extends BaseAppActivity {
    private WebView webView;
    private String url;
    private ConstraintLayout contentLayout;

    @SuppressWarnings("deprecation")
    private void setupWebView(String webUrl) {
        // Returns without loading when the view is missing or the address is null or empty, so an
        // activity started without a "url" extra shows a blank WebView.
        if (webView == null || StringUtils2.isEmpty(webUrl)) {
            return;
        }

        WebSettings settings = webView.getSettings();
        // Cached responses are never reused, so each load goes to the network; text zoom 100 keeps
        // page font sizes independent of the system font scale.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(100);
        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //隐藏原声缩放控件
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and then zoom
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(webUrl);
    }

    @Override
    protected void initParams() {
        super.initParams();
        url = getIntent().getStringExtra("url");
        if (!StringUtils2.isEmpty(url)) {
            url = url.trim();
            url = url + (url.contains("?") ? "&" : "?") + "deviceType=android";
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        contentLayout = findViewById(R.id.cl_content_layout);
        webView = findViewById(R.id.wv_native_privacy);
        // Uses the url set in initParams; the view lookup must come first because setupWebView
        // returns early on a null webView.
        setupWebView(url);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressedSupport() {
        // Steps back through pages the WebView has visited; the activity's own back handling runs
        // only when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), as WebView requires, then
        // emptied and its history dropped; nulling the field makes the checks in onPause, onResume
        // and the back handler skip it.
        if (contentLayout != null)
            contentLayout.removeAllViews();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_native_web_view;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void registerListener() {
        // Returns if initView didn't find the WebView, leaving the default clients in place.
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // the navigation was handled here rather than handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page whose reported title is about:blank doesn't replace the activity title.
                if (!"about:blank".equals(title)) {
                    setPageTitle(title);
                }
            }
        });
    }
}
