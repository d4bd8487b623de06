/*
 * Runs social sharing and third-party login through the Umeng social SDK. showShareDialog opens
 * the share dialog and sends the picked item either to the share-image route or to share2. share2
 * chooses among a web card, a local image and a downloaded image, and hands the choice to
 * buildShareAction. buildShareAction maps the dialog's ShareTypeConfig to a SHARE_MEDIA platform
 * and wraps the caller's listener. authorize fetches the user's profile from QQ or WeChat and
 * reports it through LoginCallback, and WeakShareListener gives a ready listener that shows toast
 * results without holding its view strongly.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.basic.utils.StringUtils2;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_common.config.ShareTypeConfig;
import com.nj.baijiayun.module_common.widget.dialog.CommonShareDialog;
import com.nj.baijiayun.module_public.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 分享登录工具类
 */

public class ShareLoginHelper {

    /**
     * Created lazily by getInstance on its first call; every later call returns the same object.
     */
    private static ShareLoginHelper instance;

    public static ShareLoginHelper getInstance() {
        if (instance == null) {
            instance = new ShareLoginHelper();
        }
        return instance;
    }

    /**
     * WX maps to the WeChat name, and every other config, null included, maps to QQ.
     */
    private String getPlatformName(ShareTypeConfig shapeTypeConfig) {
        String name;
        if (shapeTypeConfig == ShareTypeConfig.WX) {
            name = "Wechat";
        } else {
            name = "QQ";
        }
        return name;
    }


    /**
     * Picks what to share from the fields set on shareInfo: the web card when a URL is set, else
     * a local image, else a downloaded network image with the web card as the fallback. The title
     * must not be null.
     */
    public static void share2(final Activity activity, ShareInfo shareInfo, CommonShareDialog.ShareItem item, UMShareListener listener) {
        // Titles are cut to their first 30 characters: a 45-character title keeps characters 0 to
        // 29, and one of 30 or fewer is left as is.
        String title = shareInfo.getTitle();
        if (title.length() > 30)
            title = title.substring(0, 30);
        // A null abstract passes through unchanged; a 55-character one is cut to its first 40
        // characters.
        String abstractMsg = shareInfo.getAbstract();
        if (abstractMsg != null && abstractMsg.length() > 40)
            abstractMsg = abstractMsg.substring(0, 40);
        // The web card is built before the branch because the URL branch and the download-failure
        // fallback both share it.
        final UMWeb web = new UMWeb(shareInfo.getUrl());

        web.setTitle(title);
        web.setDescription(abstractMsg);

        // A thumbnail is attached only when an image is set, so a card with no image is shared
        // without a thumb.
        if (!StringUtils2.isEmpty(shareInfo.getImage())) {
            UMImage thumb = new UMImage(activity, shareInfo.getImage());
            web.setThumb(thumb);
        }

        // Branch order sets the priority: a URL wins even when a local path or image is also set,
        // and the local path is used only when the URL is empty.
        if (!StringUtils2.isEmpty(shareInfo.getUrl())) {
            buildShareAction(activity, item.getType(), listener).withMedia(web).share();
        } else if (!StringUtils2.isEmpty(shareInfo.getLocalImgPath())) {  //有本地图片路径时，直接分享本地图片
            UMImage image = new UMImage(activity, shareInfo.getLocalImgPath());
            buildShareAction(activity, item.getType(), listener)
                    .withMedia(image)
                    .share();
        } else {   //先下载网络图片再分享，失败时退回链接分享
            // Glide downloads the image to a file, and the share starts only in a callback, after
            // this method has already returned.
            Glide.with(activity).asFile().load(shareInfo.getImage())
                    .into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                        // Makes the web-card fallback go out at most once for this target, even if
                        // Glide reports failure more than once.
                        private boolean fallbackSent = false;

                        @Override
                        public void onResourceReady(@androidx.annotation.NonNull File resource, @androidx.annotation.Nullable Transition<? super File> transition) {
                            UMImage image = new UMImage(activity, resource);
                            buildShareAction(activity, item.getType(), listener)
                                    .withMedia(image)
                                    .share();
                        }

                        // There is nothing to release here, since the downloaded file has already
                        // been handed to the share action.
                        @Override
                        public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@androidx.annotation.Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (!fallbackSent) {
                                fallbackSent = true;
                                buildShareAction(activity, item.getType(), listener).withMedia(web).share();
                            }
                        }
                    });

        }
    }


    /**
     * 构造ShareAction
     */
    private static ShareAction buildShareAction(Activity context, ShareTypeConfig type, final UMShareListener shareListener) {
        // WEIXIN is the default, so any type outside WXP, QQ and QQZONE, such as IMG, is shared to
        // WeChat.
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        if (type != ShareTypeConfig.WX) {
            if (type == ShareTypeConfig.WXP) {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (type == ShareTypeConfig.QQ) {
                share_media = SHARE_MEDIA.QQ;
            } else if (type == ShareTypeConfig.QQZONE) {
                share_media = SHARE_MEDIA.QZONE;
            }
        }
        // The wrapper logs each share event and then forwards it, so the caller's listener gets
        // the same four callbacks even though it is optional.
        return new ShareAction(context)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.info("onStart");
                        // A null shareListener is allowed; the event is then only logged.
                        if (shareListener != null)
                            shareListener.onStart(share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.info("onResult");
                        if (shareListener != null)
                            shareListener.onResult(share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.info("onError");
                        Logger.error(throwable.getMessage());
                        if (shareListener != null)
                            shareListener.onError(share_media, throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.info("cancel");
                        if (shareListener != null)
                            shareListener.onCancel(share_media);
                    }
                })
                .setPlatform(share_media);
    }

    /**
     * QQ config selects QQ, and any other config selects WeChat. The result comes back
     * asynchronously through callback, which may be null.
     */
    public void authorize(Activity context, final ShareTypeConfig shapeTypeConfig, final LoginCallback callback) {
        SHARE_MEDIA platform;
        if (shapeTypeConfig == ShareTypeConfig.QQ) {
            platform = SHARE_MEDIA.QQ;
        } else {
            platform = SHARE_MEDIA.WEIXIN;
        }
        UMShareAPI instance = UMShareAPI.get(context);
        // If the platform app is missing, it shows a toast and returns without calling callback,
        // so callers get no result in that case.
        if (!instance.isInstall(context, platform)) {
            ToastUtil.showToast(context, "暂未安装App");
            return;
        }
        instance.getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null or empty map counts as failure and the bean is null, so a success result
                // always carries a bean.
                if (map != null && map.isEmpty() == false) {
                    if (callback != null) {
                        LoginUserBean bean = new LoginUserBean();
                        // These fields are read from the keys uid, name, gender and iconurl; a
                        // missing key leaves that field null while the result still reports
                        // success.
                        bean.setUid(map.get("uid"));
                        bean.setName(map.get("name"));
                        bean.setGender(map.get("gender"));
                        bean.setIconUrl(map.get("iconurl"));
                        callback.onAuthResult(bean, true, "授权成功");
                    }
                } else {
                    if (callback != null)
                        callback.onAuthResult(null, false, "授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancels both report failure with a null bean and differ only in the
                // message.
                if (callback != null)
                    callback.onAuthResult(null, false, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null)
                    callback.onAuthResult(null, false, "取消授权");
            }
        });
    }

    /**
     * Only dialog items other than IMG reach share2, so the web, local and downloaded image choice
     * applies to them alone.
     */
    public void showShareDialog(final Activity activity, final ShareInfo shareInfo, final UMShareListener listener) {

        new CommonShareDialog(activity).setShareTip(shareInfo.getShareTip())
                .setOnItemClickListener((position, view, item) -> {
                    if (item.getType() == ShareTypeConfig.IMG) {
                        // IMG items leave the SDK path entirely: shareInfo is passed as a
                        // Serializable extra to the share-image route, so it must be serializable.
                        ARouter.getInstance().build("/public/share_img").withSerializable("shareInfo", shareInfo).navigation();
                        return;
                    }
                    share2(activity, shareInfo, item, listener);
                })
                .show();

    }

    /**
     * 将图片的Base64字符串解码，生成Bitmap
     */
    private static Bitmap decodeBase64Bitmap(String base64) {
        // Stays null if decoding throws; BitmapFactory may also return null for bytes that are not
        // an image, so callers get null in both cases.
        Bitmap bmp = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * Holds the view weakly so that a share callback arriving late does not keep the view alive;
     * once the view is collected, the callbacks do nothing.
     */
    public static class WeakShareListener implements UMShareListener {
        private final WeakReference<BaseView> viewRef;

        public WeakShareListener(BaseView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The view may be gone by the time the SDK reports back, so each callback shows a
            // toast only when it is still present.
            BaseView view = viewRef.get();
            if (view != null)
                view.showToastMsg(R.string.common_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors are logged even when the view is gone; only the toast depends on the view
            // being present.
            Logger.warn("share failed share_media is " + share_media + " and throwable is " + throwable.getMessage());

            BaseView view = viewRef.get();
            if (view != null)
                view.showToastMsg(R.string.common_share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            BaseView view = viewRef.get();
            if (view != null)
                view.showToastMsg(R.string.common_share_cancel);
        }
    }
}
