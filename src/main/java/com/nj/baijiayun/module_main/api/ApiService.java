package com.nj.baijiayun.module_main.api;

import com.nj.baijiayun.module_main.bean.res.CourseClassifyResponse;
import com.nj.baijiayun.module_main.bean.res.CourseTypeResponse;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * All endpoints take no arguments. Paths have no leading slash, and each call returns an Observable of its
 * matching response bean.
 */
public interface ApiService {

    //  首页-幻灯片数据
    @GET("api/app/banner")
    Observable<HomeBannerResponse> getHomeBanner();

    //  首页-推荐课程
    @GET("api/app/recommend/appIndex")
    Observable<HomePageResponse> getHomePage();

    //  课程列表-列表分类
    @GET("api/app/courseClassify")
    Observable<CourseClassifyResponse> getCourseClassify();

    //  课程列表-课程类型
    @GET("api/app/get/config/course_type")
    Observable<CourseTypeResponse> getCourseTypeConfig();

    //  个人中心-用户数据
    @GET("api/app/getUCenterInfo")
    Observable<UserCenterResponse> getUserCenterInfo();

}
