/*
 * Response type whose data payload is a OneToOneTokenWrapper, returned by
 * ApiService.getLiveRoomCode.
 */
package com.nj.baijiayun.module_public.helper.videoplay.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.helper.videoplay.OneToOneTokenWrapper;

public class LiveRoomCodeResponse extends BaseResponse<OneToOneTokenWrapper> {
}
