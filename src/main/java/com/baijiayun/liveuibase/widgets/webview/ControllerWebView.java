/*
 * Hosts a BJWebViewImpl with JavaScript enabled inside a small browser frame that has a URL label
 * and refresh, back, forward and complete controls wired to the web view. The custom web view
 * client keeps http and https navigation inside the view and shows the URL in the label. Any other
 * scheme is handed to an ACTION_VIEW intent, and the back and forward buttons' enabled state is
 * refreshed after each page finishes. resetUrl starts a fresh session, and the complete button
 * clears history and notifies the optional IOnOptListener.
 */
package com.baijiayun.liveuibase.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import com.tencent.smtt.sdk.WebView;

public class ControllerWebView extends FrameLayout {

    public ControllerWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public ControllerWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView tvComplete, tvUrl;
    private ImageView ivRefresh,ivBack,ivForward;

    private BJWebViewImpl mWebView;

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.uibase_controller_webview, this);
        tvComplete = (TextView) findViewById(R.id.uibase_controller_webview_complete);
        tvUrl = (TextView) findViewById(R.id.uibase_controller_webview_url);
        ivRefresh = (ImageView) findViewById(R.id.uibase_controller_webview_refresh);
        // This cast requires the layout's view with this id to be a BJWebViewImpl; otherwise
        // ClassCastException is thrown.
        mWebView = (BJWebViewImpl) findViewById(R.id.uibase_controller_webview_main);
        ivBack = (ImageView) findViewById(R.id.uibase_controller_webview_opt_back);
        ivForward = (ImageView) findViewById(R.id.uibase_controller_webview_opt_forward);
        mWebView.getSettings().setJavaScriptEnabled(true);
        initWebView();

        // Clears the back and forward history before telling the listener the user is done; the
        // button states catch up at the next page finish.
        tvComplete.setOnClickListener(v -> {
            mWebView.clearHistory();
            if (mOnOptListener != null){
                mOnOptListener.onComplete();
            }
        });

        ivRefresh.setOnClickListener(v -> mWebView.reload());
        ivBack.setOnClickListener(v->{
            if (mWebView.canGoBack()){
                mWebView.goBack();
            }
        });
        ivForward.setOnClickListener(v->{
            if (mWebView.canGoForward()){
                mWebView.goForward();
            }
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Button states are recomputed after every finished page, which also re-enables
                // them after resetUrl has disabled them.
                ivBack.setEnabled(mWebView.canGoBack());
                ivForward.setEnabled(mWebView.canGoForward());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // non-web schemes are handed to other apps
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else {
                    // Loads the URL itself and updates the label; the label changes only on these
                    // in-page navigations, never in resetUrl.
                    webView.loadUrl(url);
                    tvUrl.setText(url);
                    return false;
                }
                return true;
            }
        });
    }

    public void resetUrl(String url) {
        // Wipes history, cache and form data so that the new page starts without earlier state;
        // back and forward stay disabled until onPageFinished recomputes them.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        ivBack.setEnabled(false);
        ivForward.setEnabled(false);
        mWebView.loadUrl(url);
    }

    public interface IOnOptListener{
        void onComplete();
    }

    /**
     * Stays null until it is set; the complete click checks for null before calling it.
     */
    private IOnOptListener mOnOptListener;

    public void setOnOptListener(IOnOptListener onOptListener) {
        this.mOnOptListener = onOptListener;
    }
}
