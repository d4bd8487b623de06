package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;

import java.util.List;

/**
 * Response of getCourseOutline: the chapters of a course with their lessons.
 */
public class OutLineResponse extends BaseResponse<List<ChapterBean>> {
}
