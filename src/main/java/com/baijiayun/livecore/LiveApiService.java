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

import f.a.b0;

import i.f0;
import i.h0;

import java.util.List;
import java.util.Map;

import l.r;
import l.z.a_2;
import l.z.d_2;
import l.z.e_2;
import l.z.f_2;
import l.z.k_2;
import l.z.o;
import l.z.t;
import l.z.u;
import l.z.w;

/**
 * Each method binds one relative server path, under either "appapi/" or "web/". Most calls send
 * string-to-string maps through d_2 together with e_2, so numbers must be turned into strings
 * first. Upload calls take one prepared f0 body and omit e_2. The f_2 calls pass their map through
 * u. uploadToUrl, getFromUrl and downloadFile have no fixed path and take the full address from
 * their url argument. Only enterRoom and quickEnterRoom wrap the result in r, so their callers
 * unwrap one more layer before reaching LPShortResult. Calls typed JsonObject, JsonArray or
 * JsonElement leave field parsing to the caller. Calls typed Void expose no payload.
 */
public interface LiveApiService {
    /**
     * 进入房间
     */
    @o("appapi/room/enter")
    @e_2
    b0<r<LPShortResult<JsonElement>>> enterRoom(
            @d_2 Map<String, String> params);

    /**
     * 快速进入房间
     */
    @o("appapi/room/quickenter")
    @e_2
    b0<r<LPShortResult<JsonElement>>> quickEnterRoom(
            @d_2 Map<String, String> params
    );

    /**
     * 检查录制状态
     */
@o("appapi/room/checkRecordStatus")
    @e_2
    b0<LPShortResult<LPCheckRecordStatusModel>> checkRecordStatus(
            @d_2 Map<String, String> params);

    /**
     * 上报设备信息
     */
    @o("appapi/detection/saveDeviceInfo")
    @e_2
    b0<Void> uploadDeviceInfo(
            @d_2 Map<String, String> params);

    /**
     * 获取房间入口信息
     */
    @o("appapi/room/getEntranceInfo")
    @e_2
    b0<LPShortResult<JsonObject>> getEntranceInfo(@d_2 Map<String, String> params);

    /**
     * The quick-reply list comes back as a raw JsonObject, and the caller reads its fields.
     */
    @o("appapi/room/getChatQuickReplyList")
    @e_2
    b0<LPShortResult<JsonObject>> getChatQuickReplies(@d_2 Map<String, String> params);

    /**
     * 获取PPT备注
     */
    @o("appapi/doc/getPPTRemark")
    @e_2
    b0<LPShortResult<LPRemarkInfoModel>> getPptRemark(@d_2 Map<String, String> params);

    /**
     * 获取分会场信息
     */
    @o("appapi/room/getRoomBranchHallInfo")
    @e_2
    b0<LPShortResult<JsonObject>> getBranchHallInfo(@d_2 Map<String, String> params);

    /**
     * 获取自习提示
     */
    @o("appapi/room/getSelfStudyTip")
    @e_2
    b0<LPShortResult<JsonObject>> getSelfStudyTip(
            @d_2 Map<String, String> params
    );

    /**
     * 获取回放状态
     */
    @o("appapi/room/getPlaybackStatus")
    @e_2
    b0<LPShortResult<LPPlaybackProcessStatusModel>> getPlaybackStatus(
            @d_2 Map<String, String> params
    );

    /**
     * 获取房间广播信息
     */
    @o("appapi/room/getRoomBroadcast")
    @e_2
    b0<LPShortResult<JsonObject>> getRoomBroadcast(
            @d_2 Map<String, String> params
    );

    /**
     * 获取房间商品列表
     */
    @o("appapi/room/getRoomGoodsList")
    @e_2
    b0<LPShortResult<LPResSellProductModel>> getRoomGoodsList(
            @d_2 Map<String, String> params
    );

    /**
     * 商品排序
     */
    @o("appapi/room/sortRoomGoods")
    @e_2
    b0<LPShortResult<Boolean>> sortRoomGoods(
            @d_2 Map<String, String> params
    );

    /**
     * 获取房间商品信息
     */
    @o("appapi/room/getRoomGoodInfo")
    @e_2
    b0<LPShortResult<LPLiveProductModel>> getRoomGoodInfo(
            @d_2 Map<String, String> params
    );

    /**
     * 获取图文直播列表
     */
    @f_2("appapi/room/getGraphicLiveList")
    b0<LPShortResult<LPGraphicLiveDataModel>> getGraphicLiveList(
            @u Map<String, String> params);

    // 云文件管理 start
    /**
     * 上传云文件
     */
    @o("appapi/doc/uploadCloudFile")
    b0<LPShortResult<LPCloudFileModel>> uploadCloudFile(@a_2 f0 requestBody);

    /**
     * 向指定地址提交请求体
     */
    @o
    b0<LPShortResult<Object>> uploadToUrl(@l.z.y String url, @a_2 f0 requestBody);

    /**
     * 向指定地址发起GET请求
     */
    @f_2
    b0<Void> getFromUrl(@l.z.y String url, @u Map<String, String> params);

    /**
     * 获取云文件列表
     */
    @o("appapi/doc/cloudFileListV2")
    @e_2
    b0<LPShortResult<LPResCloudFileAllModel>> getCloudFileList(
            @d_2 Map<String, String> params);

    /**
     * 删除云文件
     */
    @o("appapi/doc/deleteCloudFile")
    @e_2
    b0<LPShortResult<Object>> deleteCloudFile(
            @d_2 Map<String, String> params);
    // 云文件管理 end

    // 文档管理 start
    @o("appapi/doc/getVideoDocList")
    @e_2
    b0<LPShortResult<JsonObject>> getVideoDocList(
            @d_2 Map<String, String> params);

    /**
     * 上传文档
     */
    @o("appapi/doc/upload")
    b0<LPShortResult<LPUploadDocModel>> uploadDoc(
            @a_2 f0 body);

    /**
     * 获取文档处理进度
     */
    @o("appapi/doc/getProgress")
    @e_2
    b0<LPShortResult<JsonObject>> getDocProgress(
            @d_2 Map<String, String> params);

    /**
     * 获取文档图片
     */
    @o("appapi/doc/getImage")
    @e_2
    b0<LPShortResult<JsonObject>> getDocImage(
            @d_2 Map<String, String> params);

    /**
     * 下载作业
     */
    @o("appapi/doc/downloadHomework")
    @e_2
    b0<LPShortResult<LPResDownloadBackModel>> downloadHomework(
            @d_2 Map<String, String> params);

    /**
     * 下载文件
     */
    @f_2
    @w
    l.b_2<h0> downloadFile(@l.z.y String url);
    // 文档管理 end

    // 作业 start
    /**
     * 上传作业
     */
    @o("appapi/doc/uploadHomework")
    b0<LPShortResult<LPUploadHomeworkModel>> uploadHomework(
            @a_2 f0 body);

    /**
     * 删除作业
     */
    @o("appapi/doc/deleteHomework")
    @e_2
    b0<LPShortResult<Object>> deleteHomework(
            @d_2 Map<String, String> params);
    // 作业 end

    /**
     * 删除视频
     */
    @o("appapi/doc/deleteVideo")
    @e_2
    b0<LPShortResult<JsonObject>> deleteVideo(
            @d_2 Map<String, String> params);

    /**
     * 上传聊天文件
     */
    @o("appapi/doc/uploadChatFile")
    b0<LPShortResult<LPUploadDocModel>> uploadChatFile(
            @a_2 f0 body);

    /**
     * 上传检测文件
     */
    @o("appapi/detection/upload")
    b0<LPShortResult<String>> uploadDetection(
            @a_2 f0 body);

    // 打赏 start
    @o("appapi/reward/getUserAccount")
    @e_2
    b0<LPShortResult<JsonObject>> getUserAccount(
            @d_2 Map<String, String> params);

    /**
     * This is the phone-code check for the reward flow. The path names the Android variant, so
     * other variants must not be swapped in here.
     */
    @o("appapi/reward/checkPhoneCodeAndroid")
    @e_2
    b0<LPShortResult<JsonObject>> checkPhoneCode(
            @d_2 Map<String, String> params);

    /**
     * The charge step returns LPRechargeParamsModel, not raw JSON.
     */
    @o("appapi/reward/charge")
    @e_2
    b0<LPShortResult<LPRechargeParamsModel>> chargeReward(@d_2 Map<String, String> params);

    /**
     * Creates the reward order and returns raw JsonObject, which the caller parses.
     */
    @o("appapi/reward/createOrder")
    @e_2
    b0<LPShortResult<JsonObject>> createRewardOrder(
            @d_2 Map<String, String> params);

    /**
     * Sends the reward and returns raw JsonObject.
     */
    @o("appapi/reward/send")
    @e_2
    b0<LPShortResult<JsonObject>> sendReward(
            @d_2 Map<String, String> params);

    /**
     * No map is used here; the only argument goes out under the name "room_id".
     */
    @f_2("appapi/reward/getRoomTodayReward")
    b0<LPShortResult<LPRewardCountResponse>> getRoomTodayReward(
        @t("room_id") String roomID
    );

    /**
     * Also keyed only by "room_id". k_2 attaches the fixed string "Mock: false" to every call. The
     * result is a JsonArray, not an object.
     */
    @f_2("appapi/reward/getRewardConfig")
    @k_2("Mock: false")
    b0<LPShortResult<JsonArray>> getRewardConfig(
        @t("room_id") String roomID
    );

    /**
     * Reads the reward pay status as raw JsonObject.
     */
    @o("appapi/reward/getPayStatus")
    @e_2
    b0<LPShortResult<JsonObject>> getPayStatus(
            @d_2 Map<String, String> params);
    // 打赏 end

    @o("appapi/room/roomChatReport")
    @e_2
    b0<LPShortResult<JsonObject>> reportRoomChat(
            @d_2 Map<String, String> params);

// 问答 start
    //提出问题
    @o("appapi/coach/storeQuestion")
    b0<LPShortResult<JsonObject>> storeQuestion(
            @a_2 f0 body);

    /**
     * Returns a single LPStudyRoomQuestionModel. getQuestionAndAnswerList returns a List of the
     * same model.
     */
    @o("appapi/coach/getQuestionNotAnswer")
    @e_2
    b0<LPShortResult<LPStudyRoomQuestionModel>> getQuestionNotAnswer(
            @d_2 Map<String, String> params);

    /**
     * 获取提问列表
     */
    @o("appapi/coach/getQuestionAndAnswerList")
    @e_2
    b0<LPShortResult<List<LPStudyRoomQuestionModel>>> getQuestionAndAnswerList(
            @d_2 Map<String, String> params);

    /**
     * Recalls a question and returns raw JsonObject.
     */
    @o("appapi/coach/recallQuestion")
    @e_2
    b0<LPShortResult<JsonObject>> recallQuestion(
            @d_2 Map<String, String> params);
// 问答 end

    /**
     * 获取预热视频
     */
    @o("appapi/video/getWarmingUpVideoList")
    @e_2
    b0<LPShortResult<LPWarmingUpVideoModel>> getWarmingUpVideoList(
            @d_2 Map<String, String> params);

    /**
     * The study report calls pass their map through u, not d_2, and have no e_2.
     */
    @f_2("appapi/study_report/studyReportList")
    b0<LPShortResult<JsonObject>> getStudyReportList(
            @u Map<String, String> params);

    @f_2("appapi/study_report/studyReportInfo")
    b0<LPShortResult<JsonObject>> getStudyReportInfo(
            @u Map<String, String> params);

    /**
     * Goes through f_2 with a u map like the two calls above.
     */
    @f_2("appapi/study_report/createStudentReport")
    b0<LPShortResult<JsonObject>> createStudentReport(
            @u Map<String, String> params
    );

    /**
     * 刷新文档列表
     */
    @o("appapi/doc/refreshDocList")
    @e_2
    b0<LPShortResult<Object>> refreshDocList(
            @d_2 Map<String, String> params);

    /**
     * The quiz calls live under "web/", not "appapi/". Info and detail share LPQuizModel.
     */
    @o("web/quiz/getQuizInfo")
    @e_2
    b0<LPShortResult<LPQuizModel>> getQuizInfo(@d_2 Map<String, String> params);

    @o("web/quiz/getQuizDetail")
    @e_2
    b0<LPShortResult<LPQuizModel>> getQuizDetail(@d_2 Map<String, String> params);

    /**
     * The export address arrives wrapped in LPQuizUrlModel.
     */
    @o("web/quiz/getExportUrl")
    @e_2
    b0<LPShortResult<LPQuizUrlModel>> getQuizExportUrl(@d_2 Map<String, String> params);

    @o("web/quiz/saveQuiz")
    @e_2
    b0<LPShortResult<JsonObject>> saveQuiz(@d_2 Map<String, String> params);

    @o("web/quiz/deleteQuiz")
    @e_2
    b0<LPShortResult<JsonObject>> deleteQuiz(@d_2 Map<String, String> params);

    @o("web/quiz/listQuiz")
    @e_2
    b0<LPShortResult<LPQuizListModel>> listQuiz(@d_2 Map<String, String> params);

    /**
     * The Excel import takes a prepared f0 body instead of a map, so it carries no e_2.
     */
    @o("web/quiz/importExcel")
    b0<LPShortResult<JsonObject>> importQuizExcel(@a_2 f0 body);

    @o("web/room/getRoomEnterUrl")
    @e_2
    b0<LPShortResult<JsonObject>> getRoomEnterUrl(@d_2 Map<String, String> params);

    @o("appapi/questionnaire/isNeedFill")
    @e_2
    b0<LPShortResult<JsonObject>> isQuestionnaireNeeded(@d_2 Map<String, String> params);

    /**
     * Creating a red packet returns PublishRedPacketModel. Adding a record returns
     * RobRedPacketModel.
     */
    @o("web/red_package/create")
    @e_2
    b0<LPShortResult<PublishRedPacketModel>> createRedPacket(@d_2 Map<String, String> params);

    @o("web/red_package/addPackageRecord")
    @e_2
    b0<LPShortResult<RobRedPacketModel>> addRedPacketRecord(@d_2 Map<String, String> params);

    @o("web/red_package/getPackageRankList")
    @e_2
    b0<LPShortResult<JsonObject>> getPackageRankList(@d_2 Map<String, String> params);

    /**
     * Progress and task share the "web/course/" prefix but use different models.
     */
    @o("web/course/getExpReportProgress")
    @e_2
    b0<LPShortResult<LPExpReportProgressModel>> getExpReportProgress(@d_2 Map<String, String> params);

    @o("web/course/getExpReportTask")
    @e_2
    b0<LPShortResult<LPExpReportTaskModel>> getExpReportTask(@d_2 Map<String, String> params);

    @o("web/award/saveAwardContact")
    @e_2
    b0<LPShortResult<LPExpReportProgressModel>> saveAwardContact(@d_2 Map<String, String> params);

    /**
     * Passes its map through u, like the other f_2 calls.
     */
    @f_2("appapi/task_state_segment/info")
    b0<LPShortResult<JsonObject>> getTaskStateSegmentInfo(@u Map<String, String> params);

}
