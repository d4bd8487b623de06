package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (Tencent X5), set up for the school's pages: JavaScript and DOM storage on,
 * pages fitted to the view's width. It can also show an HTML fragment and grow to the height of
 * its page when placed in a list.
 */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
        initSettings();
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Shows an HTML fragment (not a URL).
     */
    public void loadHtmlContent(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * The same as loadHtmlContent.
     */
    public void loadContent(String html) {
        loadHtmlContent(html);
    }

    /**
     * Makes the view as tall as the page it has loaded; call it when the page has finished.
     */
    public void adjustHeight() {
        int height = (int) (getContentHeight() * getScale());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
