package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;
import com.nj.baijiayun.module_main.bean.res.CourseTypeResponse;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;

import f.a.b0;

import l.z.f_2;

/**
 * All endpoints take no arguments. Paths have no leading slash, and each call returns a b0 of its
 * matching response bean.
 */
public interface ApiService {

    //  首页-幻灯片数据
    @f_2("api/app/banner")
    b0<HomeBannerResponse> getHomeBanner();

    //  首页-推荐课程
    @f_2("api/app/recommend/appIndex")
    b0<HomePageResponse> getHomePage();

    //  课程列表-列表分类
    @f_2("api/app/courseClassify")
    b0<CourseClassifyResponse> getCourseClassify();

    //  课程列表-课程类型
    @f_2("api/app/get/config/course_type")
    b0<CourseTypeResponse> getCourseTypeConfig();

    //  个人中心-用户数据
    @f_2("api/app/getUCenterInfo")
    b0<UserCenterResponse> getUserCenterInfo();

}
