package com.nj.baijiayun.module_public.helper.share_login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a share carries: a web card (title, abstract, url, thumbnail image) or, when a local image
 * path is set, that image. Serializable so it can travel to the share-image page.
 */
public class ShareInfo implements Serializable {
    private String title;
    @SerializedName("abstract")
    private String abstractMsg;
    private String url;
    private String image;
    @SerializedName("local_img_path")
    private String localImgPath;
    @SerializedName("share_tip")
    private String shareTip;

    public String getTitle() {
        return title;
    }

    public String getAbstract() {
        return abstractMsg;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public String getShareTip() {
        return shareTip;
    }
}
