package com.nj.baijiayun.module_common.widget;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands the page's file picking to the FileChooserCallback; the picked files go back to the page
 * through the callback it is given (see FileChooserUtil.handleResult).
 */
public class AppWebChromeClient extends WebChromeClient {
    private FileChooserCallback fileChooserCallback;

    public AppWebChromeClient setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
        return this;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooserCallback == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        fileChooserCallback.onShowFileChooser(filePathCallback);
        return true;
    }

    /**
     * The single-file form of the request, answered with the first picked file.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (fileChooserCallback == null) {
            super.openFileChooser(uploadFile, acceptType, capture);
            return;
        }
        ValueCallback<Uri[]> callback = uris -> uploadFile.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
        fileChooserCallback.onShowFileChooser(callback);
    }

    public interface FileChooserCallback {
        /**
         * filePathCallback must get the picked files, or null when nothing was picked.
         */
        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
