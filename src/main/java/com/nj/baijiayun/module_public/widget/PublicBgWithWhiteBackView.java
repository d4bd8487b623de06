/*
 * Header bar inflated from a layout with a title, a back arrow that finishes the hosting activity,
 * and a right icon. The right icon stays hidden until a click listener is given for it.
 */
package com.nj.baijiayun.module_public.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nj.baijiayun.module_public.R;

/**
 * 背景带返回按钮的view
 */

public class PublicBgWithWhiteBackView extends RelativeLayout {
    private TextView titleText;
    private ImageView backImage;
    private ImageView rightImage;

    public PublicBgWithWhiteBackView(Context context) {
        this(context, null, 0);
    }

    public PublicBgWithWhiteBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicBgWithWhiteBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.public_layout_back_with_bg, this);
        titleText = findViewById(R.id.tv_activity_title);
        backImage = findViewById(R.id.img_back);
        rightImage = findViewById(R.id.img_right);
        backImage.setOnClickListener(this::onBackClicked);
        rightImage.setVisibility(GONE);
    }

    /**
     * The cast requires the view's context to be the Activity itself; a wrapped context throws
     * ClassCastException here.
     */
    private void onBackClicked(View v) {
        ((Activity) getContext()).finish();
    }

    /**
     * Exposes the title view so callers can style it beyond setTitle.
     */
    public TextView getActivityTitleTv() {
        return titleText;
    }

    public ImageView getBackImageview() {
        return backImage;
    }

    /**
     * Showing and wiring the icon happen together; nothing in this class hides it again.
     */
    public void setRightOnClickListener(OnClickListener onClickListener) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

}
