package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getPlayToken: the play token of an audio or video lesson.
 */
public class AudioVideoTokenResponse extends BaseResponse<JsonElement> {
}
