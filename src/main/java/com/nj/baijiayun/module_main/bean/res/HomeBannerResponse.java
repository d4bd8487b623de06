/*
 * Binds BaseResponse to a list of NewBannerBean, keeping the full List<NewBannerBean> type in the
 * generic superclass.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.NewBannerBean;

import java.util.List;

public class HomeBannerResponse extends BaseResponse<List<NewBannerBean>> {
}
