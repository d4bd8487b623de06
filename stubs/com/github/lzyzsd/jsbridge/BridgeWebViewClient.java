/*
 * Stand-in for the JsBridge library's web view client (not served).
 */
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Stand-in for the JsBridge library's web view client (not served), on the X5 web view the app
 * uses. The app registers no bridge handlers, so it behaves as the plain client: every callback
 * is the X5 default.
 */
public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(WebView webView) {
    }
}
