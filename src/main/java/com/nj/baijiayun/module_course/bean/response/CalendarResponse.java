package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;

import java.util.List;

/**
 * Response of getStudySchedule: the days (yyyy-MM-dd) of the asked month that have live lessons.
 */
public class CalendarResponse extends BaseResponse<List<String>> {
}
