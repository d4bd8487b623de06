package com.nj.baijiayun.module_public.service;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.response.AppConfigResponse;
import com.nj.baijiayun.module_public.bean.response.CouponGetResponse;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;
import com.nj.baijiayun.module_public.bean.response.LoginRes;
import com.nj.baijiayun.module_public.bean.response.MessageResponse;
import com.nj.baijiayun.module_public.bean.response.PayResponse;
import com.nj.baijiayun.module_public.bean.response.PublicContractResponse;
import com.nj.baijiayun.module_public.bean.response.PublicUploadRes;
import com.nj.baijiayun.module_public.bean.response.QrCodeImgResponse;
import com.nj.baijiayun.module_public.bean.response.ShareTemplateResponse;
import com.nj.baijiayun.module_public.bean.response.SystemWebConfigResponse;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.helper.videoplay.response.LiveRoomCodeResponse;
import com.nj.baijiayun.module_public.helper.videoplay.response.RoomCodeResponse;

import f.a.b0;

import i.z;

import l.z.f_2;
import l.z.l_2;
import l.z.o;
import l.z.q;
import l.z.s;
import l.z.t;

public interface ApiService {

    /**
     * Only this login fixes client=1 in the path; the other login calls send no client value.
     */
    @o("api/app/login?client=1")
    b0<LoginRes> loginByCode(@t("mobile") String mobile,
                             @t("sms_code") String sms_code,
                             @t("type") int type,
                             @t("device_id") String device_id);

    /**
     * Unlike loginByOpenIdDevice, this variant also sends a password.
     */
    @o("api/app/login")
    b0<LoginRes> loginWithOpenId(@t("mobile") String mobile,
                                 @t("sms_code") String sms_code,
                                 @t("openid") String openid,
                                 @t("type") int type,
                                 @t("password") String password,
                                 @t("device_id") String device_id);

    @o("api/app/login")
    b0<LoginRes> loginByOpenIdDevice(@t("mobile") String mobile,
                                     @t("sms_code") String sms_code,
                                     @t("openid") String openid,
                                     @t("type") int type,
                                     @t("device_id") String device_id);

    @o("api/app/login")
    b0<LoginRes> loginByPassword(@t("mobile") String mobile,
                                 @t("password") String password,
                                 @t("type") int type,
                                 @t("device_id") String device_id);

    @f_2("api/app/userInfo")
    b0<UserInfoRes> getUserInfo();

    @o("api/app/logout")
    b0<BaseResponse> logout();

    @f_2("api/app/get/config/system_webConfig")
    b0<SystemWebConfigResponse> getSystemWebConfig();

    /**
     * Generic contract lookup by key. getContractReminder hits the same path with params fixed to
     * app_reminder and a typed response.
     */
    @f_2("api/contract/get")
    b0<BaseResponse> getContract(@t("params") String key);

    @f_2("api/contract/get?params=app_reminder")
    b0<PublicContractResponse> getContractReminder();


    /**
     * Same path as getCourseList, but only the page is sent, so no filters apply.
     */
    @f_2("api/app/courseBasis")
    b0<CourseListRes> getCourseListByPage(@t("page") int page);


    @f_2("api/app/courseBasis")
    b0<CourseListRes> getCourseList(@t("course_type") int type,
                                    @t("classify_id") int classify_id,
                                    @t("attr_val_id") String attr_val_id,
                                    @t("is_vip") int is_vip,
                                    @t("keywords") String keywords,
                                    @t("order_by") int order_by,
                                    @t("page") int page
    );

    /**
     * UploadApi declares the identical upload call.
     */
    @o("api/app/public/img")
    @l_2
    b0<PublicUploadRes> uploadImage(@q z.c_2 file);

    @f_2("api/app/webSetting")
    b0<AppConfigResponse> getAppConfig();

    @l.z.e_2
    @o("api/app/pay")
    b0<PayResponse> payOrder(@l.z.c_2("order_number") String order_number,
                             @l.z.c_2("type") String type
    );

    @l.z.e_2
    @o("api/app/appStudentRoomCode")
    b0<RoomCodeResponse> getStudentRoomCode(@l.z.c_2("chapter_id") String chapter_id
    );

    /**
     * Same path as getStudentRoomCode with periods_id added. PublicCourseHolder calls this one
     * with an empty chapter_id.
     */
    @l.z.e_2
    @o("api/app/appStudentRoomCode")
    b0<RoomCodeResponse> getStudentRoomCodeByPeriods(@l.z.c_2("chapter_id") String chapter_id,
                                                     @l.z.c_2("periods_id") String periods_id
    );

    @o("api/app/smsCode")
    b0<BaseResponse> sendSmsCode(@t("mobile") String mobile,
                                 @t("sms_type") String sms_type
    );


    /**
     * Takes the SMS code as sms_code. resetPassword instead sends it as code, along with the new
     * password twice.
     */
    @o("api/app/password")
    b0<BaseResponse> changePassword(@t("mobile") String mobile,
                                    @t("password") String password,
                                    @t("sms_code") String sms_code
    );

    /**
     * @param mobile              手机号
     * @param new_pass            新密码
     * @param confirm_new_pass    确认新密码
     * @param code                验证码
     */
    @o("api/app/findpass")
    b0<BaseResponse> resetPassword(@t("mobile") String mobile,
                                   @t("new_pass") String new_pass,
                                   @t("confirm_new_pass") String confirm_new_pass,
                                   @t("code") String code
    );

    @f_2("api/app/userGetCoupon/{id}")
    b0<CouponGetResponse> receiveCoupon(@s("id") int id);


    @o("api/app/shareTemplate/sharePic")
    b0<QrCodeImgResponse> getSharePic(@t("template_id") int template_id, @t("url") String url);

    @o("api/app/getBase64")
    b0<QrCodeImgResponse> getBase64QrCode(@t("url") String url);

    @f_2("api/app/shareTemplate/list")
    b0<ShareTemplateResponse> getShareTemplateList();


    @o("api/app/message/classifyMessage")
    b0<MessageResponse> getMessageClassify();

    /**
     * The course id fills the path, which always ends in a fixed /1.
     */
    @f_2("api/app/oto/getLiveRoomCode/{oto_course_id}/1")
    b0<LiveRoomCodeResponse> getLiveRoomCode(@s("oto_course_id") String oto_course_id);

    @l.z.e_2
    @o("api/app/collect")
    b0<BaseResponse<JsonElement>> collectCourse(@l.z.c_2("course_basis_id") int course_basis_id,
                                                @l.z.c_2("teacher_id") int teacher_id,
                                                @l.z.c_2("type") int collect_type
    );

    /**
     * id and type fill the path in that order, so swapping the arguments changes the URL.
     */
    @l.z.p("api/app/collect/cancel/{id}/{type}")
    b0<BaseResponse<JsonElement>> cancelCollect(@s("id") int id, @s("type") int type);

    @l.z.b_2("api/app/user/cancel")
    b0<BaseResponse> cancelAccount();
}
