/*
 * Shows a course's HTML description in an embedded web view inside the detail list. The
 * constructor registers a JavaScript bridge named "bjy" and a client that runs the shared web-view
 * setup and resizes the view after each page finishes loading. Every link navigation goes to
 * ClickUtils.openUrl instead of loading inside the view. bindData hands the model string to
 * loadContent.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;

import com.nj.baijiayun.module_common.widget.AppWebView;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.WebViewHelper;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DetailDescHolder extends BaseMultipleTypeViewHolder<String> {

    public DetailDescHolder(ViewGroup parent) {
        super(parent);
        ((AppWebView) getView(R.id.webView)).addJavascriptInterface(new WebViewHelper.JsBridge(), "bjy");
        ((AppWebView) getView(R.id.webView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Setup and height adjustment wait until loading finishes, so the row is sized to
                // the rendered content rather than an empty page.
                WebViewHelper.initWebView((AppWebView) webView);
                AppWebView webView1 = (AppWebView) getView(R.id.webView);
                webView1.adjustHeight();
            }

            // Returning true stops the web view from navigating by itself. Both overloads route
            // the URL the same way, so links are handled whichever callback form the web view
            // invokes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                ClickUtils.openUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                ClickUtils.openUrl(url);
                return true;
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_desc;
    }

    @Override
    public void bindData(String model, int position, BaseRecyclerAdapter adapter) {
        AppWebView webView = (AppWebView) getView(R.id.webView);
        webView.loadContent(model);
    }
}
