package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getStudySchedule: the study schedule of a date.
 */
public class CalendarResponse extends BaseResponse<JsonElement> {
}
