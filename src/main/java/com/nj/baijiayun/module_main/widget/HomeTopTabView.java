/*
 * Custom tab button: a vertical, centred LinearLayout that inflates an icon and a label into
 * itself and draws its normal or pressed look by hand from raw touch events. A press switches to
 * the pressed background and white tint. A release or cancel restores the normal look, and only a
 * release fires the ClickCallBack. The caller sets the icon and text from resources.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_main.R;

@Deprecated
public class HomeTopTabView extends LinearLayout {
    private ImageView imgIcon;
    private TextView titleText;
    private ClickCallBack clickCallBack;

    public HomeTopTabView(Context context) {
        this(context, null);
    }

    public HomeTopTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this view as the root attaches the layout's children directly here, so
        // the lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_layout_top_tab_view, this);
        imgIcon = view.findViewById(R.id.img_ic_select_course);
        titleText = view.findViewById(R.id.tv_select_course);
        // Must follow the two lookups, since setNormalState touches imgIcon and titleText.
        setNormalState();

        setOnTouchListener((v, event) -> {
            return handleTouch(v, event);
        });
    }

    /**
     * Returns true for every event, ACTION_DOWN included, so the later UP or CANCEL events keep
     * coming to this view; those events restore the normal look.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressedState();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setNormalState();
            // The callback is optional; with none set, a release only resets the look.
            if (clickCallBack != null) clickCallBack.call();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setNormalState();
        }

        return true;
    }

    private void setNormalState() {
        setBackgroundResource(R.drawable.main_shap_home_top_tab_normal);
        // Clearing the filter shows the icon in its own colours; the pressed state tints it white
        // instead.
        imgIcon.setColorFilter(null);
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.public_FF8C8C8C));
    }

    private void setPressedState() {
        imgIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        setBackgroundResource(R.drawable.main_shap_home_top_tab_pressed);
        titleText.setTextColor(Color.WHITE);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setImgRes(@DrawableRes int imgRes) {
        imgIcon.setImageResource(imgRes);
    }

    public void setTextResId(@StringRes int strResId) {
        titleText.setText(strResId);
    }

    public interface ClickCallBack {
        void call();
    }
}
