package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getPcRoomCode: the room of a live or public lesson.
 */
public class LiveAndPublicCoursePlayResponse extends BaseResponse<JsonElement> {
}
