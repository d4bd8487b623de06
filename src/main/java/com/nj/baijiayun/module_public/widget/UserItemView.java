/*
 * Settings-style row inflated from a common layout: left icon, title, content text or image, right
 * arrow and bottom line. It is configured from CommonUserItemView XML attributes and adjustable
 * through setters. A click anywhere on the row hands the stored jump path and the clicked view to
 * the listener, if one is set.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_common.R;

/**
 * describe :  item 对应布局 始终存在title
 */
public class UserItemView extends LinearLayout {
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleText;
    private TextView contentText;
    private ImageView contentImage;
    private View viewLine;
    private OnItemClickListener itemClickListener;
    private String jumpPath;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to defaults: left icon, right icon and line shown, content
        // image hidden, title and content null. The one-argument constructor passes null attrs, so
        // all defaults apply there.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonUserItemView, 0, 0);
        String titleStr = typedArray.getString(R.styleable.CommonUserItemView_common_user_item_title);
        String contentStr = typedArray.getString(R.styleable.CommonUserItemView_common_user_item_content);
        int iconRes = typedArray.getResourceId(R.styleable.CommonUserItemView_common_user_item_icon, 0);
        boolean isLeftIcon = typedArray.getBoolean(R.styleable.CommonUserItemView_common_user_item_icon_visible, true);
        boolean isRightImage = typedArray.getBoolean(R.styleable.CommonUserItemView_common_user_item_right_Icon_visible, true);
        boolean isContentImage = typedArray.getBoolean(R.styleable.CommonUserItemView_common_user_item_rightContentImage_visible, false);
        boolean isViewLine = typedArray.getBoolean(R.styleable.CommonUserItemView_common_user_item_line_visible, true);
        // Every value has already been copied into locals, so the array can be recycled before the
        // views exist.
        typedArray.recycle();
        // Must run before the setters below, since the view fields are null until the layout is
        // inflated.
        initView();
        titleText.setText(titleStr);
        contentText.setText(contentStr);
        // With no icon attribute iconRes is 0, which leaves the image empty.
        leftIcon.setImageResource(iconRes);
        leftIcon.setVisibility(isLeftIcon ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows without it stay aligned with
        // rows that have it.
        rightIcon.setVisibility(isRightImage ? VISIBLE : INVISIBLE);
        contentImage.setVisibility(isContentImage ? VISIBLE : GONE);
        viewLine.setVisibility(isViewLine ? VISIBLE : GONE);
    }

    private void initView() {
        inflate(getContext(), R.layout.common_item_info, this);
        leftIcon = findViewById(R.id.iv_attr_icon);
        titleText = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.img_right);
        contentText = findViewById(R.id.tv_conetnt);
        contentImage = findViewById(R.id.img_content);
        viewLine = findViewById(R.id.view_line);
        // The listener reads itemClickListener and jumpPath at click time, so setting either later
        // takes effect without re-registering.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(jumpPath, v);
                }
            }
        });
    }

    public ImageView getRightImg() {
        return rightIcon;
    }

    /**
     * 是否显示底部虚线
     *
     * @param show show
     */
    public void setViewLineVisible(boolean show) {
        viewLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Takes a color resource id, not a color value, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setLineColor(int color) {
        viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    /**
     * 是否显示左侧图标
     *
     * @param show show
     */
    public void setLeftIconVisible(boolean show) {
        leftIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public View getViewLine() {
        return viewLine;
    }

    public void setContent(String test) {
        contentText.setText(test);
    }

    public TextView getContentTv() {
        return contentText;
    }

    /**
     * Concatenating with "" turns the CharSequence into a plain String, dropping any spans.
     */
    public String getContent() {
        return contentText.getText() + "";
    }

    public ImageView getContentImage() {
        return contentImage;
    }


    /**
     * Replaces any earlier listener; null stops clicks from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public TextView getTitleTv() {
        return titleText;
    }

    public void setJumpPath(String arouterPath) {
        jumpPath = arouterPath;
    }

    public void setTitleStr(String titleStr) {
        titleText.setText(titleStr);
    }

    /**
     * Like setLineColor, this takes a color resource id and tints the arrow through a color
     * filter.
     */
    public void setRightIconTint(int rightIconTint) {
        rightIcon.setColorFilter(ContextCompat.getColor(getContext(), rightIconTint));
    }

    public interface OnItemClickListener {
        void onItemClick(String jumpPath, View v);
    }
}
