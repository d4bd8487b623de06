/*
 * Binds BaseResponse to UserCenterBean, recording that type argument in this class's generic
 * superclass.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;

public class UserCenterResponse extends BaseResponse<UserCenterBean> {
}
