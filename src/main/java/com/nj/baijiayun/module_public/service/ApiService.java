/*
 * Declares the Retrofit endpoints for login, account, course, payment, sharing, message and
 * collection calls. Each method returns an RxJava Observable, and the request is sent when the
 * Observable is subscribed. Several methods share one path and differ only in their parameters:
 * four login variants on api/app/login (one also fixes client=1), two course-list calls on
 * api/app/courseBasis and two room-code calls on api/app/appStudentRoomCode. @Query values go into
 * the URL even on POST, @Field values go into a form body on @FormUrlEncoded methods, and @Path
 * values fill the braces in the path.
 */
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

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * client=1 is fixed in the path, and the four query parameters are appended after it.
     */
    @POST("api/app/login?client=1")
    Observable<LoginRes> loginByCode(@Query("mobile") String mobile,
                             @Query("sms_code") String sms_code,
                             @Query("type") int type,
                             @Query("device_id") String device_id);

    /**
     * The only login variant that sends both openid and password.
     */
    @POST("api/app/login")
    Observable<LoginRes> loginWithOpenId(@Query("mobile") String mobile,
                                 @Query("sms_code") String sms_code,
                                 @Query("openid") String openid,
                                 @Query("type") int type,
                                 @Query("password") String password,
                                 @Query("device_id") String device_id);

    /**
     * Same request as loginWithOpenId, minus the password parameter.
     */
    @POST("api/app/login")
    Observable<LoginRes> loginByOpenIdDevice(@Query("mobile") String mobile,
                                     @Query("sms_code") String sms_code,
                                     @Query("openid") String openid,
                                     @Query("type") int type,
                                     @Query("device_id") String device_id);

    /**
     * Sends a password instead of an sms_code.
     */
    @POST("api/app/login")
    Observable<LoginRes> loginByPassword(@Query("mobile") String mobile,
                                 @Query("password") String password,
                                 @Query("type") int type,
                                 @Query("device_id") String device_id);

    @GET("api/app/userInfo")
    Observable<UserInfoRes> getUserInfo();

    @POST("api/app/logout")
    Observable<BaseResponse> logout();

    @GET("api/app/get/config/system_webConfig")
    Observable<SystemWebConfigResponse> getSystemWebConfig();

    /**
     * Takes any key and returns a raw BaseResponse. getContractReminder fixes the key to
     * app_reminder and parses the result into PublicContractResponse.
     */
    @GET("api/contract/get")
    Observable<BaseResponse> getContract(@Query("params") String key);

    @GET("api/contract/get?params=app_reminder")
    Observable<PublicContractResponse> getContractReminder();


    /**
     * Sends only the page number, while getCourseList sends the full filter set to the same path.
     */
    @GET("api/app/courseBasis")
    Observable<CourseListRes> getCourseListByPage(@Query("page") int page);


    @GET("api/app/courseBasis")
    Observable<CourseListRes> getCourseList(@Query("course_type") int type,
                                    @Query("classify_id") int classify_id,
                                    @Query("attr_val_id") String attr_val_id,
                                    @Query("is_vip") int is_vip,
                                    @Query("keywords") String keywords,
                                    @Query("order_by") int order_by,
                                    @Query("page") int page
    );

    /**
     * Uploads a single multipart part. UploadApi declares the same path and signature.
     */
    @POST("api/app/public/img")
    @Multipart
    Observable<PublicUploadRes> uploadImage(@Part MultipartBody.Part file);

    @GET("api/app/webSetting")
    Observable<AppConfigResponse> getAppConfig();

    /**
     * Both values go in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("api/app/pay")
    Observable<PayResponse> payOrder(@Field("order_number") String order_number,
                             @Field("type") String type
    );

    /**
     * Sends only chapter_id. getStudentRoomCodeByPeriods posts to the same path and adds
     * periods_id.
     */
    @FormUrlEncoded
    @POST("api/app/appStudentRoomCode")
    Observable<RoomCodeResponse> getStudentRoomCode(@Field("chapter_id") String chapter_id
    );

    /**
     * PublicCourseHolder calls this with a course's play id as periods_id.
     */
    @FormUrlEncoded
    @POST("api/app/appStudentRoomCode")
    Observable<RoomCodeResponse> getStudentRoomCodeByPeriods(@Field("chapter_id") String chapter_id,
                                                     @Field("periods_id") String periods_id
    );

    @POST("api/app/smsCode")
    Observable<BaseResponse> sendSmsCode(@Query("mobile") String mobile,
                                 @Query("sms_type") String sms_type
    );


    @POST("api/app/password")
    Observable<BaseResponse> changePassword(@Query("mobile") String mobile,
                                    @Query("password") String password,
                                    @Query("sms_code") String sms_code
    );

    /**
     * @param mobile              手机号
     * @param new_pass            新密码
     * @param confirm_new_pass    确认新密码
     * @param code                验证码
     */
    @POST("api/app/findpass")
    Observable<BaseResponse> resetPassword(@Query("mobile") String mobile,
                                   @Query("new_pass") String new_pass,
                                   @Query("confirm_new_pass") String confirm_new_pass,
                                   @Query("code") String code
    );

    /**
     * A GET whose coupon id fills the path segment.
     */
    @GET("api/app/userGetCoupon/{id}")
    Observable<CouponGetResponse> receiveCoupon(@Path("id") int id);


    @POST("api/app/shareTemplate/sharePic")
    Observable<QrCodeImgResponse> getSharePic(@Query("template_id") int template_id, @Query("url") String url);

    @POST("api/app/getBase64")
    Observable<QrCodeImgResponse> getBase64QrCode(@Query("url") String url);

    @GET("api/app/shareTemplate/list")
    Observable<ShareTemplateResponse> getShareTemplateList();


    @POST("api/app/message/classifyMessage")
    Observable<MessageResponse> getMessageClassify();

    /**
     * The course id fills the path and the last segment is fixed at 1.
     */
    @GET("api/app/oto/getLiveRoomCode/{oto_course_id}/1")
    Observable<LiveRoomCodeResponse> getLiveRoomCode(@Path("oto_course_id") String oto_course_id);

    /**
     * The Java parameter collect_type is sent under the form field name type.
     */
    @FormUrlEncoded
    @POST("api/app/collect")
    Observable<BaseResponse<JsonElement>> collectCourse(@Field("course_basis_id") int course_basis_id,
                                                @Field("teacher_id") int teacher_id,
                                                @Field("type") int collect_type
    );

    /**
     * A PUT with both id and type taken from the path. It undoes collectCourse.
     */
    @PUT("api/app/collect/cancel/{id}/{type}")
    Observable<BaseResponse<JsonElement>> cancelCollect(@Path("id") int id, @Path("type") int type);

    /**
     * A DELETE with no parameters, returning an untyped BaseResponse.
     */
    @DELETE("api/app/user/cancel")
    Observable<BaseResponse> cancelAccount();
}
