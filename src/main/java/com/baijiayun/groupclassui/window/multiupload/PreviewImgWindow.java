/*
 * Shows one image from a path loaded with Glide, with a close button. Closing publishes an empty
 * string on the router's DisplayImgPreview subject, the channel MultiUploadWindow uses with a real
 * path to request a preview. setImgPath swaps the image in place without rebuilding the window.
 */
package com.baijiayun.groupclassui.window.multiupload;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;

public class PreviewImgWindow extends InteractiveBaseWindow {
    public PreviewImgWindow(Context context, String imgPath) {
        super(context);

        $.id(R.id.iv_close)
                .clicked(
                        view -> {
                            iRouter.getSubjectByKey(EventKey.DisplayImgPreview).onNext("");
                        });
        Glide.with(context).load(imgPath).into((ImageView) $.id(R.id.iv).view());
    }

    @Override
    protected View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_img_preview, null);
    }

    public void setImgPath(String imgPath) {
        Glide.with(context).load(imgPath).into((ImageView) $.id(R.id.iv).view());
    }
}
