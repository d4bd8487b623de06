/*
 * Declares the live room's HTTP calls as a Retrofit interface; Retrofit builds the implementation
 * and resolves each relative path against the base URL of the Retrofit instance that creates it.
 * The Observable return types need an RxJava 2 call adapter on that instance, and each
 * subscription sends a fresh request. For plain body types a non-2xx status arrives as onError,
 * while the two Response-wrapped calls deliver any status as an item and only network failures as
 * errors. downloadFile returns a Call that runs only on execute or enqueue. With Streaming, its
 * body is read from the network as it is consumed, so the caller must read and close it.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPQuizListModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPQuizUrlModel;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPResCloudFileAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardCountResponse;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method binds one relative server path, under either "appapi/" or "web/". Most calls send
 * string-to-string maps through FieldMap together with FormUrlEncoded, so numbers must be turned into strings
 * first. Upload calls take one prepared RequestBody body and omit FormUrlEncoded. The GET calls pass their map through
 * QueryMap. uploadToUrl, getFromUrl and downloadFile have no fixed path and take the full address from
 * their url argument. Only enterRoom and quickEnterRoom wrap the result in Response, so their callers
 * unwrap one more layer before reaching LPShortResult. Calls typed JsonObject, JsonArray or
 * JsonElement leave field parsing to the caller. Calls typed Void expose no payload.
 */
public interface LiveApiService {
    /**
     * 进入房间
     */
    @POST("appapi/room/enter")
    @FormUrlEncoded
    Observable<Response<LPShortResult<JsonElement>>> enterRoom(
            @FieldMap Map<String, String> params);

    /**
     * 快速进入房间
     */
    @POST("appapi/room/quickenter")
    @FormUrlEncoded
    Observable<Response<LPShortResult<JsonElement>>> quickEnterRoom(
            @FieldMap Map<String, String> params
    );

    /**
     * 检查录制状态
     */
@POST("appapi/room/checkRecordStatus")
    @FormUrlEncoded
    Observable<LPShortResult<LPCheckRecordStatusModel>> checkRecordStatus(
            @FieldMap Map<String, String> params);

    /**
     * 上报设备信息
     */
    @POST("appapi/detection/saveDeviceInfo")
    @FormUrlEncoded
    Observable<Void> uploadDeviceInfo(
            @FieldMap Map<String, String> params);

    /**
     * 获取房间入口信息
     */
    @POST("appapi/room/getEntranceInfo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getEntranceInfo(@FieldMap Map<String, String> params);

    /**
     * Posts the map as form fields and returns the quick replies inside a JsonObject rather than a
     * typed list, so the caller pulls the entries out of the object itself.
     */
    @POST("appapi/room/getChatQuickReplyList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getChatQuickReplies(@FieldMap Map<String, String> params);

    /**
     * 获取PPT备注
     */
    @POST("appapi/doc/getPPTRemark")
    @FormUrlEncoded
    Observable<LPShortResult<LPRemarkInfoModel>> getPptRemark(@FieldMap Map<String, String> params);

    /**
     * 获取分会场信息
     */
    @POST("appapi/room/getRoomBranchHallInfo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getBranchHallInfo(@FieldMap Map<String, String> params);

    /**
     * 获取自习提示
     */
    @POST("appapi/room/getSelfStudyTip")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getSelfStudyTip(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取回放状态
     */
    @POST("appapi/room/getPlaybackStatus")
    @FormUrlEncoded
    Observable<LPShortResult<LPPlaybackProcessStatusModel>> getPlaybackStatus(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取房间广播信息
     */
    @POST("appapi/room/getRoomBroadcast")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getRoomBroadcast(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取房间商品列表
     */
    @POST("appapi/room/getRoomGoodsList")
    @FormUrlEncoded
    Observable<LPShortResult<LPResSellProductModel>> getRoomGoodsList(
            @FieldMap Map<String, String> params
    );

    /**
     * 商品排序
     */
    @POST("appapi/room/sortRoomGoods")
    @FormUrlEncoded
    Observable<LPShortResult<Boolean>> sortRoomGoods(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取房间商品信息
     */
    @POST("appapi/room/getRoomGoodInfo")
    @FormUrlEncoded
    Observable<LPShortResult<LPLiveProductModel>> getRoomGoodInfo(
            @FieldMap Map<String, String> params
    );

    /**
     * 获取图文直播列表
     */
    @GET("appapi/room/getGraphicLiveList")
    Observable<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveList(
            @QueryMap Map<String, String> params);

    // 云文件管理 start
    /**
     * 上传云文件
     */
    @POST("appapi/doc/uploadCloudFile")
    Observable<LPShortResult<LPCloudFileModel>> uploadCloudFile(@Body RequestBody requestBody);

    /**
     * 向指定地址提交请求体
     */
    @POST
    Observable<LPShortResult<Object>> uploadToUrl(@Url String url, @Body RequestBody requestBody);

    /**
     * 向指定地址发起GET请求
     */
    @GET
    Observable<Void> getFromUrl(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取云文件列表
     */
    @POST("appapi/doc/cloudFileListV2")
    @FormUrlEncoded
    Observable<LPShortResult<LPResCloudFileAllModel>> getCloudFileList(
            @FieldMap Map<String, String> params);

    /**
     * 删除云文件
     */
    @POST("appapi/doc/deleteCloudFile")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> deleteCloudFile(
            @FieldMap Map<String, String> params);
    // 云文件管理 end

    // 文档管理 start
    @POST("appapi/doc/getVideoDocList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getVideoDocList(
            @FieldMap Map<String, String> params);

    /**
     * 上传文档
     */
    @POST("appapi/doc/upload")
    Observable<LPShortResult<LPUploadDocModel>> uploadDoc(
            @Body RequestBody body);

    /**
     * 获取文档处理进度
     */
    @POST("appapi/doc/getProgress")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getDocProgress(
            @FieldMap Map<String, String> params);

    /**
     * 获取文档图片
     */
    @POST("appapi/doc/getImage")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getDocImage(
            @FieldMap Map<String, String> params);

    /**
     * 下载作业
     */
    @POST("appapi/doc/downloadHomework")
    @FormUrlEncoded
    Observable<LPShortResult<LPResDownloadBackModel>> downloadHomework(
            @FieldMap Map<String, String> params);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);
    // 文档管理 end

    // 作业 start
    /**
     * 上传作业
     */
    @POST("appapi/doc/uploadHomework")
    Observable<LPShortResult<LPUploadHomeworkModel>> uploadHomework(
            @Body RequestBody body);

    /**
     * 删除作业
     */
    @POST("appapi/doc/deleteHomework")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> deleteHomework(
            @FieldMap Map<String, String> params);
    // 作业 end

    /**
     * 删除视频
     */
    @POST("appapi/doc/deleteVideo")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> deleteVideo(
            @FieldMap Map<String, String> params);

    /**
     * 上传聊天文件
     */
    @POST("appapi/doc/uploadChatFile")
    Observable<LPShortResult<LPUploadDocModel>> uploadChatFile(
            @Body RequestBody body);

    /**
     * 上传检测文件
     */
    @POST("appapi/detection/upload")
    Observable<LPShortResult<String>> uploadDetection(
            @Body RequestBody body);

    // 打赏 start
    @POST("appapi/reward/getUserAccount")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getUserAccount(
            @FieldMap Map<String, String> params);

    /**
     * The path ends in "Android" while the method name does not. The map goes as form fields and
     * the reply comes back as a raw JsonObject.
     */
    @POST("appapi/reward/checkPhoneCodeAndroid")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> checkPhoneCode(
            @FieldMap Map<String, String> params);

    /**
     * Among the reward calls, only this one and getRoomTodayReward parse into a model class; here
     * the reply is mapped onto LPRechargeParamsModel.
     */
    @POST("appapi/reward/charge")
    @FormUrlEncoded
    Observable<LPShortResult<LPRechargeParamsModel>> chargeReward(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map to appapi/reward/createOrder; the reply is a JsonObject, so the caller
     * reads whatever it needs by key.
     */
    @POST("appapi/reward/createOrder")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> createRewardOrder(
            @FieldMap Map<String, String> params);

    /**
     * Same shape as createRewardOrder, with form fields in and a JsonObject out, under
     * appapi/reward/send.
     */
    @POST("appapi/reward/send")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> sendReward(
            @FieldMap Map<String, String> params);

    /**
     * Sends room_id as the only query parameter. Retrofit URL-encodes the value and drops the
     * parameter entirely when roomID is null.
     */
    @GET("appapi/reward/getRoomTodayReward")
    Observable<LPShortResult<LPRewardCountResponse>> getRoomTodayReward(
        @Query("room_id") String roomID
    );

    /**
     * Also keyed only by "room_id". Headers attaches the fixed string "Mock: false" to every call. The
     * result is a JsonArray, not an object.
     */
    @GET("appapi/reward/getRewardConfig")
    @Headers("Mock: false")
    Observable<LPShortResult<JsonArray>> getRewardConfig(
        @Query("room_id") String roomID
    );

    /**
     * Last of the reward calls: form fields go in and a raw JsonObject comes out, with no typed
     * model to show which keys the caller reads.
     */
    @POST("appapi/reward/getPayStatus")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getPayStatus(
            @FieldMap Map<String, String> params);
    // 打赏 end

    @POST("appapi/room/roomChatReport")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> reportRoomChat(
            @FieldMap Map<String, String> params);

// 问答 start
    //提出问题
    @POST("appapi/coach/storeQuestion")
    Observable<LPShortResult<JsonObject>> storeQuestion(
            @Body RequestBody body);

    /**
     * Returns one LPStudyRoomQuestionModel, whereas getQuestionAndAnswerList returns a List of the
     * same type. The map is sent as form fields, unlike the prepared body that storeQuestion
     * takes.
     */
    @POST("appapi/coach/getQuestionNotAnswer")
    @FormUrlEncoded
    Observable<LPShortResult<LPStudyRoomQuestionModel>> getQuestionNotAnswer(
            @FieldMap Map<String, String> params);

    /**
     * 获取提问列表
     */
    @POST("appapi/coach/getQuestionAndAnswerList")
    @FormUrlEncoded
    Observable<LPShortResult<List<LPStudyRoomQuestionModel>>> getQuestionAndAnswerList(
            @FieldMap Map<String, String> params);

    /**
     * Form-posts the map to appapi/coach/recallQuestion and hands back a raw JsonObject.
     */
    @POST("appapi/coach/recallQuestion")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> recallQuestion(
            @FieldMap Map<String, String> params);
// 问答 end

    /**
     * 获取预热视频
     */
    @POST("appapi/video/getWarmingUpVideoList")
    @FormUrlEncoded
    Observable<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideoList(
            @FieldMap Map<String, String> params);

    /**
     * The study report calls pass their map through QueryMap, not FieldMap, and have no FormUrlEncoded.
     */
    @GET("appapi/study_report/studyReportList")
    Observable<LPShortResult<JsonObject>> getStudyReportList(
            @QueryMap Map<String, String> params);

    /**
     * Its result is a raw JsonObject. For a QueryMap, Retrofit URL-encodes every key and value and
     * throws an exception when the request is built if any key or value is null.
     */
    @GET("appapi/study_report/studyReportInfo")
    Observable<LPShortResult<JsonObject>> getStudyReportInfo(
            @QueryMap Map<String, String> params);

    /**
     * Goes through GET with a QueryMap map like the two calls above.
     */
    @GET("appapi/study_report/createStudentReport")
    Observable<LPShortResult<JsonObject>> createStudentReport(
            @QueryMap Map<String, String> params
    );

    /**
     * 刷新文档列表
     */
    @POST("appapi/doc/refreshDocList")
    @FormUrlEncoded
    Observable<LPShortResult<Object>> refreshDocList(
            @FieldMap Map<String, String> params);

    /**
     * First of the quiz calls, which sit under web/ rather than appapi/. It form-posts the map and
     * parses the reply into LPQuizModel.
     */
    @POST("web/quiz/getQuizInfo")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizModel>> getQuizInfo(@FieldMap Map<String, String> params);

    /**
     * Parses into the same LPQuizModel as getQuizInfo; only the path, web/quiz/getQuizDetail,
     * tells the two apart.
     */
    @POST("web/quiz/getQuizDetail")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizModel>> getQuizDetail(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map and maps the reply onto LPQuizUrlModel instead of a raw object.
     */
    @POST("web/quiz/getExportUrl")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizUrlModel>> getQuizExportUrl(@FieldMap Map<String, String> params);

    /**
     * Sends the quiz as string form fields, so any nested content must already be turned into
     * strings before it goes into the map. The reply stays a JsonObject.
     */
    @POST("web/quiz/saveQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> saveQuiz(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map to web/quiz/deleteQuiz and returns a raw JsonObject.
     */
    @POST("web/quiz/deleteQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> deleteQuiz(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map and parses the reply into the LPQuizListModel wrapper rather than a bare
     * List.
     */
    @POST("web/quiz/listQuiz")
    @FormUrlEncoded
    Observable<LPShortResult<LPQuizListModel>> listQuiz(@FieldMap Map<String, String> params);

    /**
     * The Excel import takes a prepared RequestBody body instead of a map, so it carries no FormUrlEncoded.
     */
    @POST("web/quiz/importExcel")
    Observable<LPShortResult<JsonObject>> importQuizExcel(@Body RequestBody body);

    /**
     * Lives under web/room, not appapi/room like enterRoom, and returns a plain LPShortResult
     * without a Response wrapper.
     */
    @POST("web/room/getRoomEnterUrl")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getRoomEnterUrl(@FieldMap Map<String, String> params);

    /**
     * An appapi/ path placed among the web/ calls. The answer comes back in a JsonObject, so the
     * caller reads it by key.
     */
    @POST("appapi/questionnaire/isNeedFill")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> isQuestionnaireNeeded(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map to web/red_package/create and parses the reply into
     * PublishRedPacketModel.
     */
    @POST("web/red_package/create")
    @FormUrlEncoded
    Observable<LPShortResult<PublishRedPacketModel>> createRedPacket(@FieldMap Map<String, String> params);

    /**
     * Parses into RobRedPacketModel, a different type from the PublishRedPacketModel of
     * createRedPacket, though both take a form map.
     */
    @POST("web/red_package/addPackageRecord")
    @FormUrlEncoded
    Observable<LPShortResult<RobRedPacketModel>> addRedPacketRecord(@FieldMap Map<String, String> params);

    /**
     * The only red packet call left as a raw JsonObject, so the caller reads the entries itself.
     */
    @POST("web/red_package/getPackageRankList")
    @FormUrlEncoded
    Observable<LPShortResult<JsonObject>> getPackageRankList(@FieldMap Map<String, String> params);

    /**
     * Form-posts the map under web/course and parses the reply into LPExpReportProgressModel.
     */
    @POST("web/course/getExpReportProgress")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportProgressModel>> getExpReportProgress(@FieldMap Map<String, String> params);

    /**
     * Takes the same form map as getExpReportProgress but parses the reply into
     * LPExpReportTaskModel.
     */
    @POST("web/course/getExpReportTask")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportTaskModel>> getExpReportTask(@FieldMap Map<String, String> params);

    /**
     * Posts under web/award, yet parses its reply into LPExpReportProgressModel, the same type
     * that getExpReportProgress returns.
     */
    @POST("web/award/saveAwardContact")
    @FormUrlEncoded
    Observable<LPShortResult<LPExpReportProgressModel>> saveAwardContact(@FieldMap Map<String, String> params);

    /**
     * Passes its map through QueryMap, like the other GET calls.
     */
    @GET("appapi/task_state_segment/info")
    Observable<LPShortResult<JsonObject>> getTaskStateSegmentInfo(@QueryMap Map<String, String> params);

}
