/*
 * Binds PublicCouponBean items to rows of the public_item_coupon layout. attachLayoutRes names the
 * row layout, and bindViewAndData sets the title and the state text of each row.
 */
package com.nj.baijiayun.module_public.adapter;

import android.content.Context;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;

/**
 * Rows of the coupon dialog: the coupon's title and whether it can still be taken.
 */
public class CouponAdapter extends BaseRecyclerAdapter<PublicCouponBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.public_item_coupon;
    }

    @Override
    protected void bindViewAndData(BaseViewHolder holder, PublicCouponBean item, int position) {
        holder.setText(R.id.tv_coupon_title, item.getTitle());
        // isCanGet is true only when is_can_get equals 1, so any other value, 0 included, shows
        // the public_coupon_got text.
        holder.setText(R.id.tv_coupon_state, holder.getContext().getString(item.isCanGet() ? R.string.public_coupon_get : R.string.public_coupon_got));
    }
}
