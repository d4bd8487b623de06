/*
 * Starts rich-text rendering of a source string with the app's default click routes. A click on an
 * image opens the image preview route with that image's URL. A click on a link opens the in-app
 * web view route with the link as "url". The builder is returned unbound, so callers can add
 * settings before binding it to a view.
 */
package com.nj.baijiayun.module_public.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.OnImageClickListener;

/**
 * 帮助组装富文本
 */

public class RichTextHelper {
    /**
     * 根据默认行为构建富文本
     */
    public static RichTextConfig.RichTextConfigBuild buildRichText(String source) {

        return RichText.from(source)
                .imageClick(imagePreviewCallback())// 点击图片跳转图片预览页
                .urlClick(s -> {
                    ARouter.getInstance().build("/main/native_web_view").withString("url", s).navigation();
                    return true;
                }); // 点击链接跳转网页页面
    }

    public static OnImageClickListener imagePreviewCallback() {
        return (imageUrls, position) -> {
            // imageUrls holds every image in the text, and position picks the one that was
            // clicked; only that path is passed on.
            ARouter.getInstance().build("/public/image_preview").withString("path", imageUrls.get(position)).navigation();
        };
    }
}
