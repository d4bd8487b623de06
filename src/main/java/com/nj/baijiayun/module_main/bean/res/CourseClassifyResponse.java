/*
 * Fixes BaseResponse's type parameter to CourseClassifyWrapperBean, so the type argument stays
 * readable by reflection from the generic superclass.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.CourseClassifyWrapperBean;

public class CourseClassifyResponse
        extends BaseResponse<CourseClassifyWrapperBean> {
}
