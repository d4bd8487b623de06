/*
 * Wraps the course detail answer: Detail holds the course, its coupons and its teachers, which the
 * detail page reads through the getters.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.PublicCouponBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.module_public.bean.PublicTeacherBean;

import java.util.List;

/**
 * Response of getCourseDetail: the course with its coupons and teachers.
 */
public class CourseDetailResponse extends BaseResponse<CourseDetailResponse.Detail> {

    /**
     * Each part is null when the answer leaves it out. Callers such as the coupon row check the
     * coupon list for null.
     */
    public static class Detail {
        private PublicCourseDetailBean course;
        private List<PublicCouponBean> coupons;
        private List<PublicTeacherBean> teachers;

        public PublicCourseDetailBean getCourse() {
            return course;
        }

        public List<PublicCouponBean> getCoupons() {
            return coupons;
        }

        public List<PublicTeacherBean> getTeachers() {
            return teachers;
        }
    }
}
