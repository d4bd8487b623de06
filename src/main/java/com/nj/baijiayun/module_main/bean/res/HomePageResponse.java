/*
 * Gives BaseResponse the concrete type List<HomeDataWrapperBean>, keeping that element type
 * readable by reflection on this class.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;

import java.util.List;

public class HomePageResponse
        extends BaseResponse<List<HomeDataWrapperBean>> {

}
