/*
 * Response type whose data payload is a RoomCodeInfo, returned by both room-code calls in
 * ApiService.
 */
package com.nj.baijiayun.module_public.helper.videoplay.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.helper.videoplay.RoomCodeInfo;

public class RoomCodeResponse extends BaseResponse<RoomCodeInfo> {
}
