package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;

/**
 * Response of getMyLearnedDetail.
 */
public class MyLearnedDetailResponse extends BaseResponse<MyLearnedDetailWrapperBean> {
}
