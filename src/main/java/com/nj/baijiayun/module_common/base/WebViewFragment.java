/*
 * Shows a web page, or an HTML string, in a web view inside a fragment, and starts loading in
 * onLazyLoad. Each progress bar in progressBars is shown when a page starts, follows its progress,
 * and is hidden at 100. The error view is hidden on each page start, and a click on it reloads.
 * Errors call the onPageLoadError hook, finished pages call onPageLoadFinished, and titles go to
 * an optional TitleCallback. A page's file input opens the system content picker, and
 * onActivityResult passes the choice back through the stored callback.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.widget.AppWebChromeClient;
import com.nj.baijiayun.module_common.widget.AppWebView;
import com.nj.baijiayun.module_common.widget.FileChooserUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WebViewFragment extends BaseFragment {

    /**
     * Filled from the "url" and "data" arguments; loadUrl uses pageData only when url is null.
     */
    public String url, pageData;

    private AppWebView webView;
    /**
     * Kept between openFileChooser and onActivityResult so the picker result reaches the page's
     * file input.
     */
    private ValueCallback filePathCallback;
    /**
     * Shared by startActivityForResult and the check in onActivityResult, so only this picker's
     * result is handled there.
     */
    private static int fileChooserRequestCode = 1111;
    private ProgressBar progressBar;
    private View errorView;

    private boolean clearHistoryOnLoad = false;//是否加载完成成功后，清除掉历史记录

    public void setPageData(String pageData) {
        this.pageData = pageData;
    }

    /**
     * One-shot: the next doUpdateVisitedHistory clears the history and resets the flag, so later
     * navigations keep their history.
     */
    public void requestClearHistory() {
        clearHistoryOnLoad = true;
    }

    /**
     * Every bar here follows page progress; initView adds the layout's own bar.
     */
    private List<ProgressBar> progressBars = new ArrayList<>();

    @Override
    public void initParams(Bundle arguments) {
        super.initParams(arguments);
        // With no arguments, url and pageData keep their current values.
        if (arguments == null)
            return;
        url = arguments.getString("url");
        pageData = arguments.getString("data");
    }

    @Override
    protected int bindLayout() {
        return R.layout.common_activity_app_web_view;
    }

    public void addProgressBar(ProgressBar progressBar) {
        if (progressBars == null) progressBars = new ArrayList<>();
        // A bar added twice is skipped, so each bar is updated once per progress event.
        if (progressBars.contains(progressBar)) return;
        progressBars.add(progressBar);
    }

    @Override
    protected void initView(View mContextView) {
        progressBar = mContextView.findViewById(R.id.progressBar);
        webView = mContextView.findViewById(R.id.appWebView);
        errorView = mContextView.findViewById(R.id.ll_error);
        addProgressBar(progressBar);
        // requireNonNull throws if the fragment has no host activity when its view is built.
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void initListener() {
        //刷新
        errorView.setOnClickListener(this::retryLoad);

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean reload) {
                super.doUpdateVisitedHistory(webView, url, reload);
                if (clearHistoryOnLoad){
                    clearHistoryOnLoad = false;
                    webView.clearHistory();
                }

            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                //强制显示网络图片
                WebViewFragment.this.webView.getSettings().setBlockNetworkImage(false);
                // Image loading is switched on only if it was off.
                if (!WebViewFragment.this.webView.getSettings().getLoadsImagesAutomatically()) {
                    WebViewFragment.this.webView.getSettings().setLoadsImagesAutomatically(true);
                }
                onPageLoadFinished();
                super.onPageFinished(webView, url);
                // Makes the view visible again if it is GONE at page end.
                if (webView.getVisibility() == View.GONE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                showProgressBars();
                //重置错误视图状态
                errorView.setVisibility(View.INVISIBLE);
                WebViewFragment.this.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                onPageLoadError();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // HTTP error responses go only to the superclass and do not call onPageLoadError.
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                onPageLoadError();
            }
        });

        webView.setWebChromeClient(new AppWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                Logger.log("onProgressChanged" + newProgress);
                // At 100 the bars are hidden and not set; for example, 40 sets each bar to 40, and
                // 100 hides them all.
                if (newProgress == 100)
                    hideProgressBars();
                else
                    for (int c = 0; c < progressBars.size(); c++) {
                        progressBars.get(c).setProgress(newProgress);
                    }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // titleCallback stays null until setTitleCallback is called, so titles are dropped
                // until then.
                if (titleCallback != null) titleCallback.onTitleChanged(title);
            }
        }.setFileChooserCallback(filePathCallback -> {
            // The chooser callback from the chrome client is stored in openFileChooser for
            // onActivityResult.
            openFileChooser(filePathCallback);
        }));
    }

    @Override
    public void processLogic() {

    }

    private void showProgressBars() {
        for (int c = 0; c < progressBars.size(); c++) {
            progressBars.get(c).setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBars() {
        for (int c = 0; c < progressBars.size(); c++) {
            progressBars.get(c).setVisibility(View.GONE);
        }
    }

    private boolean isLocalUrl(String url) {
        if (url == null) return false;
        if (url.startsWith("http://localhost") || url.startsWith("https://localhost")) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook that subclasses can override; it runs before the superclass's onPageFinished.
     */
    public void onPageLoadFinished() {
    }

    public void onPageLoadError() {

    }

    /**
     * The error view is hidden and the bars shown right away, before onPageStarted fires for the
     * new load.
     */
    private void retryLoad(View view) {
        loadUrl();
        errorView.setVisibility(View.INVISIBLE);
        showProgressBars();
    }

    public void loadUrl() {
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // Used only when url is null; the HTML string goes to the web view as it is.
            webView.loadHtmlContent(pageData);
        }
    }


    private void openFileChooser(ValueCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream.
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, fileChooserRequestCode);
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        loadUrl();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the intent and the stored callback go to FileChooserUtil, and the
                // field is not cleared here.
                FileChooserUtil.handleResult(data, filePathCallback);
            } else {
                if (null != filePathCallback) {
                    // A cancelled pick still answers the page with null, so its file input is not
                    // left waiting, and the field is then cleared.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The web view is null if the view was never built; its child views are removed before it
        // is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public AppWebView getWebView() {
        return webView;
    }

    private TitleCallback titleCallback;

    public void setTitleCallback(TitleCallback titleCallBack) {
        this.titleCallback = titleCallBack;
    }

    public interface TitleCallback {
        void onTitleChanged(String title);
    }

}
