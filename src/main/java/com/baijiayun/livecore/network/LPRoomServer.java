package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.launch.LPGraphicLiveConfig;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPBonusPointsAddModel;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPNoticeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBroadcastStatusModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomRollCallModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentDrawingAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The client of the room server (the room socket): the streams of what the server pushes and the
 * requests sent to it. LPRoomServerImpl is its socket implementation.
 */
public interface LPRoomServer {

    void disconnect();

    // region broadcast and custom cast
    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    /**
     * @param isPersist the server keeps the value as the key's cache
     * @param isSelf    the sender gets the broadcast too
     */
    void requestBroadcastSend(String key, JsonElement value, boolean isPersist, boolean isSelf);

    void requestBroadcastCache(String key);

    void requestCustomCastSend(String key, JsonElement value, boolean isPersist, boolean isSelf);

    void requestCustomCastCache(String key);

    void requestBroadcastStatus();

    Observable<LPResRoomBroadcastStatusModel> getObservableOfBroadcastStatus();
    // endregion

    // region users and class
    Flowable<LPResRoomUserInModel> getObservableOfUserIn();

    Flowable<LPResRoomUserOutModel> getObservableOfUserOut();

    Observable<LPResRoomModel> getObservableOfClassStart();

    Observable<LPResRoomModel> getObservableOfClassEnd();

    Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch();

    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    Observable<LPNoticeModel> getObservableOfNotice();

    Observable<LPNoticeModel> getObservableOfNoticeChange();

    /**
     * Asks for the room's kept announcement: it comes as notice_res.
     */
    void requestNotice();

    /**
     * Changes the room's announcement (teacher or assistant): everyone gets notice_change.
     */
    void requestNoticeChange(String content, String link);

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    void sendClassTime(long startTime, long endTime);

    void requestClassStart();

    void requestClassEnd();

    void requestUserState(String userNumber);

    void requestKickOutUser(String userId, boolean isBlock, boolean notBlock);

    void sendSpeakInviteRes(int response);
    // endregion

    // region online users and the speak queue
    /**
     * A user's changed state (media state, name...), sent to everyone.
     */
    Observable<LPResRoomUserInModel> getObservableOfUserUpdate();

    void requestUserUpdate(LPUserModel user);

    /**
     * A student's apply (SPEAK_APPLY) or its cancel (SPEAK_CANCEL), sent to the teachers and
     * assistants.
     */
    Observable<LPMediaModel> getObservableOfSpeakApply();

    void requestSpeakApply(LPMediaModel apply);

    /**
     * An apply the server refused, sent back to the student.
     */
    Observable<LPMediaModel> getObservableOfSpeakApplyDeny();

    /**
     * The answer to an apply (SPEAK_AGREE, SPEAK_DISAGREE) or the end of a user's speaking
     * (SPEAK_END), sent to everyone.
     */
    Observable<LPMediaModel> getObservableOfSpeakResponse();

    void requestSpeakResponse(LPMediaModel response);

    /**
     * A teacher turning a speaker's audio or video on or off, sent to that user.
     */
    Observable<LPMediaModel> getObservableOfMediaControl();

    void requestMediaControl(LPMediaModel control);

    Observable<LPResRoomActiveUserListModel> getObservableOfActiveUsers();

    void requestActiveUsers();
    // endregion

    // region forbid chat
    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();

    Observable<LPRoomForbidAllModel> getObservableOfForbidChatAll();

    Observable<LPRoomForbidAllModel> getObservableOfForbidAll();

    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    void requestForbidChat(LPUserModel from, LPUserModel to, long duration);

    void requestForbidAll(LPUserModel from, int groupId, int duration);

    void requestForbidChatAll(int groupId);

    void requestForbidList();
    // endregion

    // region roll call, questions, answers, quiz
    Observable<LPResRoomRollCallModel> getObservableOfRollCall();

    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    void responseRollCall();

    void endRollCall(int groupId);

    void requestRollCallResult(String roomId, int groupId);

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes();

    void requestQuestionSend(String content);

    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    Observable<LPJsonModel> getObservableOfAnswerPullRes();

    Observable<LPAnswerRankModel> getObservableOfAnswerRankRes();

    void sendAnswerResponse(LPReRoomAnswerSendModel answerModel, String fromUserId, String toUserId);

    Observable<LPJsonModel> getObservableOfQuizRes();

    void sendQuizReq(String userNumber);

    Observable<LPQuizModel> getObservableOfQuizStart();

    Observable<LPQuizModel> getObservableOfQuizEnd();

    void requestQuizStart(String quizId);

    void requestQuizEnd(String quizId);

    void sendQuizSubmit(String quizId, JsonElement solution);
    // endregion

    // region awards, lottery, PK
    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    void requestGroupInfoAward();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    void requestCommandLotteryStatus();

    /**
     * Each command lottery's outcome, as the room draws it at its end.
     */
    Observable<LPLotteryResultModel> getObservableOfLotteryResult();

    /**
     * A winner's contact details for the lottery begun at beginTime.
     */
    void requestLotteryResultSend(long beginTime, String name, String phone, String address);

    /**
     * The room's answer to requestLotteryResultSend: {begin_time, code} (0 when it has them).
     */
    Observable<JsonObject> getObservableOfLotteryResultSendRes();

    Observable<LPPKStatusModel> getObservableOfPKStatus();

    Observable<LPPKStatusModel> getObservableOfPKStart();

    void requestPKStatus(String userNumber);
    // endregion

    // region study room
    Observable<LPJsonModel> getObservableOfStudyTimeRank();

    Observable<LPJsonModel> getObservableOfStudyActiveUserStatus();

    Observable<LPJsonModel> getObservableOfStudyRoomSwitch();

    Observable<LPJsonModel> getObservableOfStudyRoomStatus();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup();

    /**
     * The code to re-enter the room with, after this user moved the study room into or out of tutoring.
     */
    Observable<LPStudyReEnterInfo> getObservableOfStudyRoomReEnter();

    void requestStudyActiveUserStatus();

    void requestStudyTimeRank();

    void requestStudyRoomStatus();

    void requestTutorGroup();

    /**
     * study_hang_up: the user of number away from (isHangUp) or back to the seat.
     */
    void requestStudyHangUp(boolean isHangUp, String userNumber);

    /**
     * study_room_tutor_end: ends the tutor's tutoring.
     */
    void requestStudyRoomTutorEnd(String tutorId);
    // endregion

    // region cloud record, screens, authorisations
    Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing();

    void requestRecordCourse(boolean start, LPConstants.LPUserType userType, Map<String, Object> params);

    void requestRecordCourse(LPConstants.CloudRecordStatus status, LPConstants.LPUserType userType, Map<String, Object> params);

    void requestCloudRecordShapeClean(String roomId, String userId);

    void requestCloudRecordStartProcessing();

    Observable<LPJsonModel> getObservableOfMixScreenChange();

    Observable<LPJsonModel> getObservableOfMixScreenChangeRes();

    void requestMixScreenChange(long roomId, LPUserModel user);

    PublishSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode();

    void requestStudentPPTAuth(boolean auth, LPResRoomStudentPPTAuthModel model);

    void requestStudentDrawingAuth(boolean auth, LPReRoomStudentAuthModel model);

    void requestMirrorModeList();
    // endregion

    // region shapes
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend();

    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint();

    void requestShapeAdd(LPResRoomShapeSingleModel shape, int syncStrokeId);

    void requestShapeAdd(LPResRoomShapeSingleModel shape, int syncStrokeId, boolean syncOn);

    void requestShapeAppendAdd(LPResRoomShapeSingleModel shape);

    void requestShapeAppendAdd(LPResRoomShapeSingleModel shape, boolean syncOn);

    void requestShapeUpdate(LPResRoomShapeMultipleModel shapes);

    void requestShapeUpdate(LPResRoomShapeMultipleModel shapes, boolean syncOn);

    void requestShapeUpdate(LPResRoomShapeSingleModel shape);

    void requestShapeUpdate(LPResRoomShapeSingleModel shape, boolean syncOn);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape, boolean syncOn);

    /**
     * An empty shapeId clears the model's page.
     */
    void requestShapeDel(LPResRoomShapeDelModel shape, boolean syncOn);

    void requestShapeAll(String docId, int page);

    void requestShapeAll(String docId, int page, String layer, boolean syncOn);

    void requestBdsRepaint(LPReqBdsRepaintModel repaintModel);
    // endregion

    /**
     * student_drawing_auth: the students who may draw on the boards (a teacher's change, or the
     * answer to the request with no user).
     */
    Observable<LPResRoomStudentDrawingAuthModel> getObservableOfStudentDrawingAuth();

    // region documents and the toolbox
    /**
     * doc_add, doc_del, page_change and doc_all_res: the room's documents and the page shown.
     */
    Observable<LPResRoomDocListModel> getObservableOfDocList();

    void requestDocAdd(LPDocListViewModel.DocModel doc);

    void requestDocDel(String docId);

    void requestPageChange(String docId, int page);

    void requestDocAll();

    void requestAnswerStart(LPAnswerModel answerModel);

    void requestAnswerEnd(boolean isRevoke);

    void requestAnswerPull(String answerId);

    void requestAnswerRank(String answerId, int range, int groupId);

    Observable<LPSnippetPublishModel> getObservableOfSnippetPublish();

    Observable<LPSnippetPullResModel> getObservableOfSnippetParticipate();

    Observable<LPSnippetPullResModel> getObservableOfSnippetSubmit();

    Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes();

    void requestSnippetPublish(LPSnippetPublishModel publishModel);

    void requestSnippetSubmit(LPSnippetSubmitModel submitModel);

    void requestSnippetPull(LPSnippetPullReqModel pullReqModel);

    Observable<LPBonusPointsAddModel> getObservableOfBonusPointsAdd();

    Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList();

    void requestBonusPointsAdd(String userNumber, int points);

    /**
     * The bonus points ranking of the type, its first {@code count} places.
     */
    void requestBonusPointsRankList(LPConstants.BonusPointType type, int count);

    void requestRollCall(int duration);

    void requestCommandLottery(String command, long duration);

    void requestResponderStart(int duration);

    void requestResponderPress();

    /** A responder's duration in seconds, as it starts. */
    Observable<Integer> getObservableOfResponderStart();

    /** A responder's winner: the first student to press. */
    Observable<LPUserModel> getObservableOfResponderResult();

    void requestStudyRoomSwitch(LPConstants.StudyRoomMode mode);

    /**
     * A command (data {command_type, ...}) to the user toUserId.
     */
    void requestCommandSend(String toUserId, JsonObject data);
    // endregion

    // region graphic live
    /**
     * The host changed the graphic live's settings (graphic_live_config).
     */
    Observable<LPGraphicLiveConfig> getObservableOfGraphicLiveConfig();

    /**
     * A post the host published (graphic_live_add).
     */
    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveAdd();

    /**
     * A post the host deleted (graphic_live_del {graphic_id}).
     */
    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveDelete();
    // endregion
}
