/*
 * Binds BaseResponse to CourseTypeWrapper, recording that type argument in this class's generic
 * superclass.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.wrapper.CourseTypeWrapper;

public class CourseTypeResponse extends BaseResponse<CourseTypeWrapper> {
}
