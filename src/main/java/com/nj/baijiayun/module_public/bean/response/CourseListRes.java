package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.temple.BaseListPageWrapperBean;

/**
 * One page of the course list.
 */
public class CourseListRes extends BaseResponse<BaseListPageWrapperBean<PublicCourseBean>> {
}
