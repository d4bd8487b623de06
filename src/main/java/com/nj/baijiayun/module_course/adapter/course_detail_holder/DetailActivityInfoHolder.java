package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.widget.CouponDialog;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeViewHolder;

import java.text.MessageFormat;
import java.util.List;

/**
 * The offers of the course detail page: the coupons that can be taken (a tap lists them) and
 * whether members learn the course for free.
 */
public class DetailActivityInfoHolder extends BaseMultipleTypeViewHolder<PublicCourseDetailBean> {

    private List<PublicCouponBean> coupons;

    public DetailActivityInfoHolder(ViewGroup parent) {
        super(parent);
        // The dialog's context must be the page, which the parent's context is.
        setOnClickListener(R.id.tv_coupon, view -> {
            CouponDialog dialog = new CouponDialog(getContext(), coupons);
            // Coupons taken in the dialog leave the count.
            dialog.setOnDismissListener(d -> showCouponCount());
            dialog.show();
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_activity;
    }

    public void setInfo(List<PublicCouponBean> coupons, PublicCourseDetailBean detailBean) {
        this.coupons = coupons;
        boolean hasCoupon = coupons != null && coupons.size() > 0;
        setVisible(R.id.tv_coupon, hasCoupon);
        if (hasCoupon) {
            showCouponCount();
        }
        setVisible(R.id.tv_vip, detailBean.isVipCourse());
    }

    /**
     * Counts the coupons the user can still take.
     */
    private void showCouponCount() {
        int canGet = 0;
        for (PublicCouponBean coupon : coupons) {
            canGet += coupon.isCanGet() ? 1 : 0;
        }
        setText(R.id.tv_coupon, MessageFormat.format("{0}张优惠券可领取", canGet));
    }

    /**
     * bottom is in dp. The parent must give LinearLayout params, as infoContainer does.
     */
    public void setMarginBottom(int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getConvertView().getLayoutParams();
        params.bottomMargin = DensityUtils.dpToPxInt(bottom);
        getConvertView().setLayoutParams(params);
    }
}
