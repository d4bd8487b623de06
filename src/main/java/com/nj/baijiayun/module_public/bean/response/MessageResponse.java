package com.nj.baijiayun.module_public.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response whose data no caller reads; it is kept as plain JSON.
 */
public class MessageResponse extends BaseResponse<JsonElement> {
}
