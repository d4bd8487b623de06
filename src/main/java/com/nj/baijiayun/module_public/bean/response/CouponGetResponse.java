package com.nj.baijiayun.module_public.bean.response;

import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Answer to taking a coupon: whether the same coupon can be taken again.
 */
public class CouponGetResponse extends BaseResponse<CouponGetResponse.CouponGetBean> {

    public static class CouponGetBean {
        @SerializedName("is_continue_get")
        private int isContinueGet;

        public int getIsContinueGet() {
            return isContinueGet;
        }
    }
}
