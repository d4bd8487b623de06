/*
 * Names AppConfigBean as the data type BaseResponse carries here.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.AppConfigBean;

public class AppConfigResponse extends BaseResponse<AppConfigBean> {
}
