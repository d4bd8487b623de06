package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.bean.wx.MyCourseBean;

import java.util.List;

/**
 * Response of getMyCourses: the courses the student has joined.
 */
public class MyCourseResponse extends BaseResponse<List<MyCourseBean>> {
}
