package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.util.List;

/**
 * Response of getLiveCalendar: the live lessons of the day that starts at the asked time.
 */
public class CalendarCourseResponse extends BaseResponse<List<CalendarCourseBean>> {
}
