/*
 * Bottom dialog that lists coupons in a vertical RecyclerView and claims one over the network when
 * its row is tapped. The constructor sizes the window from the list length and then builds the
 * list. A row click looks up the adapter item and hands it, with its position, to the claim
 * request. That request's success callback updates the bean's claimable flag and redraws only that
 * row. The constructor's context is reused for toasts, the adapter and the request lifecycle, so
 * it must be a LifecycleOwner or the cast in the request throws.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.rxlife.RxLife;
import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.basic.widget.dialog.BaseBottomDialog;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.adapter.CouponAdapter;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.response.CouponGetResponse;
import com.nj.baijiayun.module_public.service.ApiService;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CouponDialog extends BaseBottomDialog {

    private List<PublicCouponBean> couponList;
    private CouponAdapter couponAdapter;
    private Context context;

    public CouponDialog(@NonNull Context context, List<PublicCouponBean> couponList) {
        super(context);
        setContentView(R.layout.public_dialog_coupon);
        this.context = context;
        this.couponList = couponList;
        // The close button can only be found after setContentView has inflated the layout, so this
        // order must stay.
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(view));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height grows with the count: 69 dp plus 102 dp per coupon. Two coupons give 69 + 204 =
        // 273 dp, and three give exactly 375 dp. Four or more are held at that same 375 dp cap.
        if (couponList.size() <= 3) {
            attributes.height = DensityUtils.dpToPxInt(69 + couponList.size() * 102);
        } else {
            attributes.height = DensityUtils.dpToPxInt(375);
        }
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        initRecyclerView();
    }

    /**
     * A request is sent only when the bean says it can be claimed, so tapping any other row does
     * nothing. The call runs on the io scheduler, delivers on the main thread and is bound to the
     * context's lifecycle through RxLife.
     */
    private void receiveCoupon(final PublicCouponBean publicCouponBean, final int position) {
        if (publicCouponBean.isCanGet()) {
            HttpManager.getInstance().getClient().create(ApiService.class)
                    .receiveCoupon(publicCouponBean.getId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as((LifecycleOwner) context))
                    .subscribe(new ResponseObserver<CouponGetResponse>() {

                        @Override
                        public void onFail(Exception e) {
                            ToastUtil.show(context, e.getMessage());
                        }

                        @Override
                        public void onSuccess(CouponGetResponse baseRespose) {
                            ToastUtil.show(context, "领取成功");
                            // The flag is replaced by the server's answer on whether the coupon
                            // can be claimed again. The row may therefore stay claimable or switch
                            // off.
                            publicCouponBean.setIsCanGet(baseRespose.getData().getIsContinueGet());
                            couponAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

    }

    /**
     * The adapter is created, attached and given its click listener before being filled with the
     * constructor's list.
     */
    private void initRecyclerView() {
        RecyclerView rvCoupon = findViewById(R.id.rv_coupon);
        couponAdapter = new CouponAdapter(context);
        rvCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds 21 units of spacing between rows; setIncludeEdge(false) leaves none at the outer
        // edges.
        rvCoupon.addItemDecoration(SpaceItemDecoration.create().setSpace(21).setIncludeEdge(false));
        rvCoupon.setAdapter(couponAdapter);
        if (couponAdapter != null) {
            couponAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<PublicCouponBean>) (holder, position, onItemClickView, item)
                    -> onCouponItemClick(holder, position, onItemClickView, item));
        }
        couponAdapter.addAll(couponList);
    }

    /**
     * The bean is read back from the adapter by position, and that same position is later used to
     * refresh the row.
     */
    private void onCouponItemClick(BaseViewHolder holder, int position, View onItemClickView, PublicCouponBean item) {
        PublicCouponBean publicCouponBean = couponAdapter.getItem(position);
        receiveCoupon(publicCouponBean, position);
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
