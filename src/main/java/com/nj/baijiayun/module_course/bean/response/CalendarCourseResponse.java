package com.nj.baijiayun.module_course.bean.response;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;

/**
 * Response of getLiveCalendar: the live lessons around a time.
 */
public class CalendarCourseResponse extends BaseResponse<JsonElement> {
}
