package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

/**
 * Response of getSystemCourseList: the courses a system course is made of.
 */
public class SystemCourseListResponse extends BaseResponse<List<PublicCourseBean>> {
}
