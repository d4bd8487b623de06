package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getMyCourses: the courses the student has joined.
 */
public class MyCourseResponse extends BaseResponse<JsonElement> {
}
