/*
 * Binds BaseResponse to WebConfig, keeping that type readable from the generic superclass.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.WebConfig;

public class WebConfigRes extends BaseResponse<WebConfig> {
}
