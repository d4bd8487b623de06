package com.nj.baijiayun.module_public.helper;

import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.widget.AppWebView;

/**
 * Makes HTML shown inside the app readable on a phone: images fit the width and open the image
 * preview when tapped. The page reaches JsBridge under the name "bjy".
 */
public class WebViewHelper {

    private static final String FIT_IMAGES_SCRIPT = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';"
            + "imgs[i].onclick=function(){window.bjy.openImage(this.src);};"
            + "}})()";

    /**
     * Runs on a loaded page.
     */
    public static void initWebView(AppWebView webView) {
        webView.loadUrl(FIT_IMAGES_SCRIPT);
    }

    public static class JsBridge {
        @JavascriptInterface
        public void openImage(String url) {
            ARouter.getInstance().build("/public/image_preview").withString("path", url).navigation();
        }
    }
}
