package com.baijiayun.liveuibase.toolbox.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.WindowPublishBrowserBinding;

/**
 * A web page in the room: the page's address over its web view. Where the address may be edited
 * (the publisher's window) a typed address is opened with the search key or item; refresh loads
 * the page again, clear empties the address. Elsewhere it shows the page it was given. A close
 * control shows where a close listener is set.
 */
public class BrowserWindow extends BaseWindow {

    private static final String HTTP_SCHEME = "http://";

    private WindowPublishBrowserBinding binding;
    private OnPageOpenListener onPageOpenListener;

    /**
     * Hears each page the window opens (its address with the scheme).
     */
    public interface OnPageOpenListener {
        void onPageOpen(String url);
    }

    public BrowserWindow(Context context) {
        super(context);
    }

    /**
     * A window showing the page at url; editable lets the user open another address.
     */
    public BrowserWindow(Context context, String url, boolean editable) {
        super(context);
        setEditable(editable);
        loadUrl(url);
    }

    @Override
    protected View onCreateView(Context context) {
        binding = WindowPublishBrowserBinding.inflate(LayoutInflater.from(context));
        binding.windowPublishBrowserClear.setOnClickListener(v -> binding.windowPublishBrowserEtUrl.setText(""));
        binding.windowPublishBrowserIvRefresh.setOnClickListener(v -> binding.windowPublishBrowserWebView.reload());
        binding.windowPublishBrowserLayoutSearch.setOnClickListener(v -> loadUrl(binding.windowPublishBrowserEtUrl.getText().toString()));
        binding.windowPublishBrowserEtUrl.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                loadUrl(v.getText().toString());
                return true;
            }
            return false;
        });
        return binding.getRoot();
    }

    public void setEditable(boolean editable) {
        binding.windowPublishBrowserEtUrl.setEnabled(editable);
        int visibility = editable ? View.VISIBLE : View.GONE;
        binding.windowPublishBrowserClear.setVisibility(visibility);
        binding.windowPublishBrowserLayoutSearch.setVisibility(visibility);
    }

    /**
     * Opens the page (an address without a scheme as http); an empty address only shows the tip.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            binding.windowPublishBrowserTips.setVisibility(View.VISIBLE);
            return;
        }
        url = url.trim();
        if (!url.contains("://")) {
            url = HTTP_SCHEME + url;
        }
        binding.windowPublishBrowserTips.setVisibility(View.GONE);
        binding.windowPublishBrowserEtUrl.setText(url);
        binding.windowPublishBrowserWebView.loadUrl(url);
        if (onPageOpenListener != null) {
            onPageOpenListener.onPageOpen(url);
        }
    }

    public void setOnPageOpenListener(OnPageOpenListener listener) {
        onPageOpenListener = listener;
    }

    public void setCloseListener(View.OnClickListener listener) {
        binding.windowPublishBrowserClose.setVisibility(View.VISIBLE);
        binding.windowPublishBrowserClose.setOnClickListener(listener);
    }

    @Override
    public void onDestroy() {
        binding.windowPublishBrowserWebView.destroy();
        super.onDestroy();
    }
}
