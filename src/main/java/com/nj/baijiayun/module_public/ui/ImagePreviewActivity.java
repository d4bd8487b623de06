package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;

/**
 * 图片预览: the image of a web page or of rich text that was tapped, from the "path" extra.
 */
@Route(path = "/public/image_preview")
public class ImagePreviewActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_image_preview;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void initViews(Bundle state) {
        setPageTitle("图片预览");
        ImageLoader.with(this).load(getIntent().getStringExtra("path")).into((ImageView) findViewById(R.id.iv_image));
    }
}
