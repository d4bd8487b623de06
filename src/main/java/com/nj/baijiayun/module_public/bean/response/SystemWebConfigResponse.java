/*
 * Types BaseResponse's data as SystemWebConfigBean, the site settings Gson parses.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.SystemWebConfigBean;

public class SystemWebConfigResponse extends BaseResponse<SystemWebConfigBean> {
}
