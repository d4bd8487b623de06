/*
 * Bold 16 sp title text in a fixed color that can prepend a coupon or VIP icon, built by SpanUtil,
 * to its current text.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.SpanUtil;

public class CourseTitleView extends AppCompatTextView {
    public CourseTitleView(Context context) {
        this(context, null, 0);
    }


    public CourseTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The plain setTextSize overload takes sp, so this is 16 sp.
        setTextSize(16);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setTextColor(ContextCompat.getColor(context, R.color.public_D9000000));

    }

    /**
     * 添加优惠券Icon
     */
    private void addCouponIcon() {
        SpanUtil.prependSquareLogo(this, R.drawable.public_ic_coupon, 16, " ");
    }

    /**
     * 添加省钱卡Icon
     */
    private void addVipIcon() {
        SpanUtil.prependBitmapLogo(this, R.drawable.public_ic_vip, 28, 16, " ");
    }

    /**
     * False does nothing; it does not remove an icon that was added earlier.
     */
    public void showCouponIcon(boolean isHas) {
        if (isHas) addCouponIcon();
    }

    public void showVipIcon(boolean isHas) {
        if (isHas) addVipIcon();
    }
}
