/*
 * Fills the share card from a single ShareInfo passed in the intent. Its image goes to the image
 * loader, and its title, summary and address go to three text views. No presenter is injected, as
 * needAutoInject returns false.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

/**
 * 分享图片: the share card of the "shareInfo" extra (its image, title, summary and address), the
 * picture a user shares as an image.
 */
@Route(path = "/public/share_img")
public class ShareImgActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_share_img;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("分享图片");
        // The activity must be started with a ShareInfo under "shareInfo"; without one, shareInfo
        // is null and the next line throws a NullPointerException.
        ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        ImageLoader.with(this).load(shareInfo.getImage()).into((ImageView) findViewById(R.id.iv_image));
        ((TextView) findViewById(R.id.tv_title)).setText(shareInfo.getTitle());
        ((TextView) findViewById(R.id.tv_abstract)).setText(shareInfo.getAbstract());
        ((TextView) findViewById(R.id.tv_url)).setText(shareInfo.getUrl());
    }
}
