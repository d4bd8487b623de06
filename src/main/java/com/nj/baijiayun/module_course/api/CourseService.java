/*
 * Declares the course module's HTTP endpoints for Retrofit, each returning an RxJava Observable
 * that sends its request when subscribed. @Field parameters go into a form body, which is why each
 * POST that uses them carries @FormUrlEncoded. @Path values are substituted into the URL and
 * @Query values appended to it. Responses are parsed into the bean types named in each signature.
 */
package com.nj.baijiayun.module_course.api;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_course.bean.response.AudioVideoTokenResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarCourseResponse;
import com.nj.baijiayun.module_course.bean.response.CalendarResponse;
import com.nj.baijiayun.module_course.bean.response.CourseDetailResponse;
import com.nj.baijiayun.module_course.bean.response.DatumRealFileResponse;
import com.nj.baijiayun.module_course.bean.response.LiveAndPublicCoursePlayResponse;
import com.nj.baijiayun.module_course.bean.response.MyCourseResponse;
import com.nj.baijiayun.module_course.bean.response.MyLearnedDetailResponse;
import com.nj.baijiayun.module_course.bean.response.OutLineResponse;
import com.nj.baijiayun.module_course.bean.response.ShareResponse;
import com.nj.baijiayun.module_course.bean.response.SystemCourseListResponse;

import com.nj.baijiayun.module_public.helper.videoplay.response.RoomCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseService {
    @POST("api/app/appStudentRoomCode")
    @FormUrlEncoded
    Observable<RoomCodeResponse> getRoomCode(@Field("chapter_id") String id);

    /**
     * Same endpoint as getRoomCode, adding type and mobile fields to the form body.
     */
    @POST("api/app/appStudentRoomCode")
    @FormUrlEncoded
    Observable<RoomCodeResponse> getRoomCodeByType(@Field("chapter_id") String id, @Field("type") int type, @Field("mobile") String mobile);

    /**
     * The literal basis_id= stays in the path and only the braces are replaced, so id 12 requests
     * api/app/courseInfo/basis_id=12.
     */
    @GET("api/app/courseInfo/basis_id={basis_id}")
    Observable<CourseDetailResponse> getCourseDetail(@Path("basis_id") int id);

    @POST("api/app/myStudy/comment")
    @FormUrlEncoded
    Observable<BaseResponse> postComment(@Field("grade") int grade, @Field("content") String content, @Field("course_id") int courseId, @Field("type") int type);

    @GET("api/app/share/{course_basis_id}")
    Observable<ShareResponse> getShareInfo(@Path("course_basis_id") int id);

    /**
     * Both ids fill key=value segments, so course 3 and chapter 7 give
     * api/app/getPcRoomCode/course_id=3/chapter_id=7.
     */
    @GET("api/app/getPcRoomCode/course_id={course_id}/chapter_id={chapter_id}")
    Observable<LiveAndPublicCoursePlayResponse> getPcRoomCode(@Path("course_id") int course_id, @Path("chapter_id") int chapter_id);

    @POST("api/app/joinStudy")
    @FormUrlEncoded
    Observable<BaseResponse> joinStudy(@Field("course_basis_id") int course_basis_id, @Field("order_id") int order_id, @Field("join_from") int join_from, @Field("course_type") int course_type);

    @GET("api/app/myStudy/course/{course_id}")
    Observable<MyLearnedDetailResponse> getMyLearnedDetail(@Path("course_id") int id);

    /**
     * The parameter named type fills the {num} segment, not a field called type.
     */
    @GET("api/app/chapterDatum/{datum_id}/{num}")
    Observable<DatumRealFileResponse> getChapterDatum(@Path("datum_id") int id, @Path("num") int type);

    /**
     * Same URL as getMyLearnedDetail; only the DELETE method distinguishes the two.
     */
    @DELETE("api/app/myStudy/course/{course_id}")
    Observable<BaseResponse> deleteMyStudyCourse(@Path("course_id") int course_id);

    /**
     * Unlike the GET lookups, this one sends the id in a form body rather than the path.
     */
    @POST("api/app/courseChapterApp")
    @FormUrlEncoded
    Observable<OutLineResponse> getCourseOutline(@Field("id") int id);

    /**
     * The long value is written into the path as its decimal digits.
     */
    @GET("api/app/study/live/{time}")
    Observable<CalendarCourseResponse> getLiveCalendar(@Path("time") long time);

    @GET("api/app/getPlayToken/video_id={video_id}/course_id={course_id}")
    Observable<AudioVideoTokenResponse> getPlayToken(@Path("video_id") int video_id, @Path("course_id") int course_id);

    @POST("api/app/sysCourseList")
    @FormUrlEncoded
    Observable<SystemCourseListResponse> getSystemCourseList(@Field("id") int id);

    /**
     * The generic payload is left as an unparsed Gson JsonElement for the caller to interpret.
     */
    @POST("api/app/order/downOrder")
    @FormUrlEncoded
    Observable<BaseResponse<JsonElement>> downOrder(@Field("shop_id") int shop_id, @Field("type") int type);

    /**
     * type becomes a bare path segment, e.g. 2 gives api/app/myStudy/2.
     */
    @GET("api/app/myStudy/{type}")
    Observable<MyCourseResponse> getMyCourses(@Path("type") int type);

    /**
     * 日历
     */
    @GET("api/app/study/schedule")
    Observable<CalendarResponse> getStudySchedule(@Query("date") String date);


}
