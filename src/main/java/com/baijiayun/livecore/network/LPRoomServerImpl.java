/*
 * Turns the room server's protocol into Rx streams and one-line requests over a single
 * LPRoomSocket. Each getter asks the socket for messages of one or more types and parses them into
 * a model class. Broadcasts, user in/out and the live shape streams become Flowables with buffered
 * backpressure; the others stay Observables. Requests go through send, which builds the body from
 * name/value pairs with LPRoomSocket.json, or through sendModel, which serializes a whole model
 * and chooses the type. Besides the socket, the only state is the play-mode subject, which is
 * wired to the socket in the constructor.
 */
package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.launch.LPGraphicLiveConfig;
import static com.baijiayun.livecore.network.LPRoomSocket.json;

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
import com.baijiayun.livecore.models.LPNoticeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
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
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The room server's client over the room socket: each stream is the socket's messages of its
 * message_type, each request one message (the wire format is at the top of the stand-in,
 * stubs/liveapi/LiveRoomSocket.java). A request with sync on goes out in its "s_" form.
 */
public class LPRoomServerImpl implements LPRoomServer {

    /**
     * Given at construction and never replaced; every stream and request in this class goes
     * through it.
     */
    private final LPRoomSocket socket;
    /**
     * Created with the field so that the constructor can feed it. A PublishSubject replays
     * nothing, so a subscriber sees only the changes that arrive after it subscribes.
     */
    private final PublishSubject<LPResH5PlayModeChangeModel> playMode = PublishSubject.create();

    public LPRoomServerImpl(LPRoomSocket socket) {
        this.socket = socket;
        // Subscribed once here rather than on each getter call, so every caller of
        // getObservableOfPlayMode shares this one subject. Because the getter hands out the
        // subject itself, code outside can push into it too.
        socket.receive(LPResH5PlayModeChangeModel.class, "h5_play_mode_change").subscribe(playMode::onNext);
    }

    /**
     * The varargs let several types, such as shape_add and s_shape_add, land in one stream parsed
     * as the same class.
     */
    private <T> Observable<T> receive(Class<T> type, String... messageTypes) {
        return socket.receive(type, messageTypes);
    }

    private <T> Flowable<T> receiveFlowable(Class<T> type, String... messageTypes) {
        // BackpressureStrategy.BUFFER queues every item a slow subscriber has not yet requested in
        // an unbounded buffer, instead of dropping it or failing with
        // MissingBackpressureException.
        return socket.receive(type, messageTypes).toFlowable(BackpressureStrategy.BUFFER);
    }

    private void send(String messageType, Object... namesAndValues) {
        // Names and values alternate, so send("user_state_req", "user_number", n) builds a body
        // with the one field user_number. A call with only the type, such as send("notice_req"),
        // passes no pairs at all.
        socket.send(messageType, json(namesAndValues));
    }

    /**
     * A model's own fields as the message.
     */
    private void sendModel(String messageType, Object model, boolean syncOn) {
        // For example, sendModel("shape_del", m, true) sends s_shape_del and
        // sendModel("shape_del", m, false) sends shape_del. The shape getters subscribe to both
        // forms, so either one reaches the same stream.
        socket.send(syncOn ? "s_" + messageType : messageType, LPJsonUtils.toJsonObject(model));
    }

    @Override
    public void disconnect() {
        // Delegates straight to the socket; nothing here disposes the streams handed out earlier.
        socket.disconnect();
    }

    // region broadcast and custom cast
    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        return receiveFlowable(LPJsonModel.class, "broadcast_receive");
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        // The reply to requestBroadcastCache is parsed only into LPJsonModel, matching
        // requestBroadcastSend, whose value may be any JsonElement.
        return receiveFlowable(LPJsonModel.class, "broadcast_cache_res");
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        return receiveFlowable(LPJsonModel.class, "custom_cast_receive");
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        return receiveFlowable(LPJsonModel.class, "custom_cast_cache_res");
    }

    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean isPersist, boolean isSelf) {
        // isPersist goes out as cache and isSelf as self. With cache true, a later
        // requestBroadcastCache for the same key is answered on getObservableOfBroadcastCache.
        send("broadcast_send", "key", key, "value", value, "cache", isPersist, "self", isSelf);
    }

    @Override
    public void requestBroadcastCache(String key) {
        send("broadcast_cache_req", "key", key);
    }

    @Override
    public void requestCustomCastSend(String key, JsonElement value, boolean isPersist, boolean isSelf) {
        // Same body as broadcast_send but typed custom_cast_send, so anything the server sends
        // back under custom_cast_* types reaches only the custom cast getters, never the broadcast
        // ones.
        send("custom_cast_send", "key", key, "value", value, "cache", isPersist, "self", isSelf);
    }

    @Override
    public void requestCustomCastCache(String key) {
        send("custom_cast_cache_req", "key", key);
    }

    @Override
    public void requestBroadcastStatus() {
        send("broadcast_status_req");
    }

    @Override
    public Observable<LPResRoomBroadcastStatusModel> getObservableOfBroadcastStatus() {
        // Carries the answer to requestBroadcastStatus's broadcast_status_req.
        return receive(LPResRoomBroadcastStatusModel.class, "broadcast_status_res");
    }
    // endregion

    // region users and class
    @Override
    public Flowable<LPResRoomUserInModel> getObservableOfUserIn() {
        // A Flowable, like user_out, so joins that arrive faster than a subscriber consumes them
        // wait in the buffer rather than being lost.
        return receiveFlowable(LPResRoomUserInModel.class, "user_in");
    }

    @Override
    public Flowable<LPResRoomUserOutModel> getObservableOfUserOut() {
        return receiveFlowable(LPResRoomUserOutModel.class, "user_out");
    }

    @Override
    public Observable<LPResRoomModel> getObservableOfClassStart() {
        // Parsed as the base model, so only message_type is read: the arrival of the message is
        // itself the event.
        return receive(LPResRoomModel.class, "class_start");
    }

    @Override
    public Observable<LPResRoomModel> getObservableOfClassEnd() {
        return receive(LPResRoomModel.class, "class_end");
    }

    @Override
    public Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        return receive(LPResRoomClassSwitchModel.class, "class_switch");
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        return receive(LPResRoomLoginConflictModel.class, "login_conflict");
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        return receive(LPResRoomDebugModel.class, "command_receive");
    }

    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        // Carries the answer to requestUserState; a subscriber reads the nested
        // forbid_send_message duration, and either nested level may be null.
        return receive(LPResRoomUserStateModel.class, "user_state_res");
    }

    @Override
    public Observable<LPNoticeModel> getObservableOfNotice() {
        // Carries the answer to requestNotice; later edits come separately, as notice_change on
        // getObservableOfNoticeChange.
        return receive(LPNoticeModel.class, "notice_res");
    }

    @Override
    public Observable<LPNoticeModel> getObservableOfNoticeChange() {
        return receive(LPNoticeModel.class, "notice_change");
    }

    @Override
    public void requestNotice() {
        send("notice_req");
    }

    @Override
    public void requestNoticeChange(String content, String link) {
        // Sent under the same type, notice_change, that getObservableOfNoticeChange listens to,
        // with content and link as its only fields.
        send("notice_change", "content", content, "link", link);
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return receive(LPSpeakInviteModel.class, "speak_invite");
    }

    @Override
    public void sendClassTime(long startTime, long endTime) {
        // Both times are sent as given; this method neither converts units nor checks their order,
        // so a startTime after endTime goes out unchanged.
        send("class_time", "start_time", startTime, "end_time", endTime);
    }

    @Override
    public void requestClassStart() {
        // A body with no fields, under the same type, class_start, that getObservableOfClassStart
        // listens to; class_end below works the same way.
        send("class_start");
    }

    @Override
    public void requestClassEnd() {
        send("class_end");
    }

    @Override
    public void requestUserState(String userNumber) {
        send("user_state_req", "user_number", userNumber);
    }

    /**
     * A logout command to the user; not_block 1 lets it come back, isBlock asks the server to
     * keep it out.
     */
    @Override
    public void requestKickOutUser(String userId, boolean isBlock, boolean notBlock) {
        // Builds on command_send, so the message on the wire is command_send {to: userId, data:
        // {command_type: logout, not_block, block}}. notBlock becomes a number while isBlock stays
        // a boolean; for example, (id, true, false) gives not_block 0 and block true.
        requestCommandSend(userId, json("command_type", "logout", "not_block", notBlock ? 1 : 0, "block", isBlock));
    }

    @Override
    public void sendSpeakInviteRes(int response) {
        // The int goes out unchanged; this method gives its values no meaning of its own.
        send("speak_invite_res", "response", response);
    }
    // endregion

    // region online users and the speak queue
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserUpdate() {
        // Reuses LPResRoomUserInModel because user_update carries the user under user, the same
        // field that user_in has.
        return receive(LPResRoomUserInModel.class, "user_update");
    }

    @Override
    public void requestUserUpdate(LPUserModel user) {
        // The whole user model goes under user, which is the shape getObservableOfUserUpdate
        // parses.
        send("user_update", "user", user);
    }

    @Override
    public Observable<LPMediaModel> getObservableOfSpeakApply() {
        // One model class serves speak_apply, speak_apply_deny, speak_response and
        // media_remote_control; the stream a message arrives on tells which of these it is.
        return receive(LPMediaModel.class, "speak_apply");
    }

    @Override
    public void requestSpeakApply(LPMediaModel apply) {
        // The model's own fields form the body, not wrapped under any name, and the s_ form is
        // never used for speak messages.
        sendModel("speak_apply", apply, false);
    }

    @Override
    public Observable<LPMediaModel> getObservableOfSpeakApplyDeny() {
        return receive(LPMediaModel.class, "speak_apply_deny");
    }

    @Override
    public Observable<LPMediaModel> getObservableOfSpeakResponse() {
        return receive(LPMediaModel.class, "speak_response");
    }

    @Override
    public void requestSpeakResponse(LPMediaModel response) {
        sendModel("speak_response", response, false);
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaControl() {
        return receive(LPMediaModel.class, "media_remote_control");
    }

    @Override
    public void requestMediaControl(LPMediaModel control) {
        // Same type as getObservableOfMediaControl, so the body is the LPMediaModel that the
        // receiving side parses back.
        sendModel("media_remote_control", control, false);
    }

    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfActiveUsers() {
        return receive(LPResRoomActiveUserListModel.class, "speak_active_users_res");
    }

    @Override
    public void requestActiveUsers() {
        // A request with no fields; the list comes back as speak_active_users_res on
        // getObservableOfActiveUsers.
        send("speak_active_users_req");
    }
    // endregion

    // region forbid chat
    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        return receive(LPRoomForbidChatModel.class, "forbid_chat");
    }

    @Override
    public Observable<LPRoomForbidAllModel> getObservableOfForbidChatAll() {
        // Carries the answer to requestForbidChatAll's forbid_all_req, parsed into the same model
        // as the pushed forbid_all.
        return receive(LPRoomForbidAllModel.class, "forbid_all_res");
    }

    @Override
    public Observable<LPRoomForbidAllModel> getObservableOfForbidAll() {
        return receive(LPRoomForbidAllModel.class, "forbid_all");
    }

    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        return receive(LPResRoomForbidListModel.class, "forbid_list_res");
    }

    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        return receive(LPResRoomBlockedUserModel.class, "blocked_user_res");
    }

    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
        // Unlike the chat server's chat_forbid, this body has no room_id, only from, to and
        // duration.
        send("forbid_chat", "from", from, "to", to, "duration", duration);
    }

    @Override
    public void requestForbidAll(LPUserModel from, int groupId, int duration) {
        // The group id and the duration both go out as ints; the answer type, forbid_all, matches
        // getObservableOfForbidAll.
        send("forbid_all", "from", from, "group", groupId, "duration", duration);
    }

    @Override
    public void requestForbidChatAll(int groupId) {
        send("forbid_all_req", "group", groupId);
    }

    @Override
    public void requestForbidList() {
        // The reply, forbid_list_res, arrives on getObservableOfForbidList as a list of users.
        send("forbid_list_req");
    }
    // endregion

    // region roll call, questions, answers, quiz
    @Override
    public Observable<LPResRoomRollCallModel> getObservableOfRollCall() {
        return receive(LPResRoomRollCallModel.class, "roll_call");
    }

    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return receive(LPRoomRollCallResultModel.class, "roll_call_result");
    }

    @Override
    public void responseRollCall() {
        // Carries no fields; the message type roll_call_res alone is the answer.
        send("roll_call_res");
    }

    @Override
    public void endRollCall(int groupId) {
        send("roll_call_end", "group", groupId);
    }

    @Override
    public void requestRollCallResult(String roomId, int groupId) {
        // room_id goes out as a String here, while the chat server's chat_forbid sends a long.
        send("roll_call_result_req", "room_id", roomId, "group", groupId);
    }

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        return receive(LPQuestionPullResModel.class, "question_pull_res");
    }

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        return receive(LPQuestionSendModel.class, "question_send_res");
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        return receive(LPQuestionPubModel.class, "question_pub");
    }

    @Override
    public Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes() {
        return receive(LPQuestionForbidResModel.class, "question_forbid_res");
    }

    @Override
    public void requestQuestionSend(String content) {
        // Only the text goes out; the outcome comes back as question_send_res on
        // getObservableOfQuestionSendRes.
        send("question_send", "content", content);
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return receive(LPAnswerModel.class, "answer_start");
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return receive(LPAnswerEndModel.class, "answer_end");
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return receive(LPAnswerModel.class, "answer_update");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfAnswerPullRes() {
        // Kept as raw JSON in LPJsonModel rather than a typed model; quiz_res and the study room
        // replies are handled the same way.
        return receive(LPJsonModel.class, "answer_pull_res");
    }

    @Override
    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        return receive(LPAnswerRankModel.class, "answer_rank_res");
    }

    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel answerModel, String fromUserId, String toUserId) {
        // The answer model is nested under answer, with the sender and receiver ids beside it.
        send("answer_send", "answer", answerModel, "from", fromUserId, "to", toUserId);
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return receive(LPJsonModel.class, "quiz_res");
    }

    @Override
    public void sendQuizReq(String userNumber) {
        send("quiz_req", "user_number", userNumber);
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizStart() {
        return receive(LPQuizModel.class, "quiz_start");
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizEnd() {
        return receive(LPQuizModel.class, "quiz_end");
    }

    @Override
    public void requestQuizStart(String quizId) {
        // Uses the same type, quiz_start, that getObservableOfQuizStart listens to; quiz_end below
        // mirrors it.
        send("quiz_start", "quiz_id", quizId);
    }

    @Override
    public void requestQuizEnd(String quizId) {
        send("quiz_end", "quiz_id", quizId);
    }

    @Override
    public void sendQuizSubmit(String quizId, JsonElement solution) {
        // The solution JsonElement goes out exactly as the caller built it, under solution.
        send("quiz_submit", "quiz_id", quizId, "solution", solution);
    }
    // endregion

    // region awards, lottery, PK
    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return receive(LPGroupAwardModel.class, "group_award");
    }

    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return receive(LPGroupInfoAwardModel.class, "group_info_award_res");
    }

    @Override
    public void requestGroupInfoAward() {
        send("group_info_award_req");
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus() {
        return receive(LPCommandLotteryModel.class, "lottery_status_res");
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        // Same type as requestCommandLottery sends, so this stream carries the started lotteries
        // with their command and duration.
        return receive(LPCommandLotteryModel.class, "lottery_start");
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfLotteryResult() {
        return receive(LPLotteryResultModel.class, "lottery_result");
    }

    @Override
    public void requestCommandLotteryStatus() {
        send("lottery_status_req");
    }

    @Override
    public void requestLotteryResultSend(long beginTime, String name, String phone, String address) {
        // begin_time identifies the draw; the reply on getObservableOfLotteryResultSendRes carries
        // begin_time back, so a caller can match each reply to its draw.
        send("lottery_result_send", "begin_time", beginTime, "name", name, "phone", phone, "address", address);
    }

    @Override
    public Observable<JsonObject> getObservableOfLotteryResultSendRes() {
        // Left as a raw JsonObject, so callers read begin_time and code themselves.
        return receive(JsonObject.class, "lottery_result_send_res");
    }

    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStatus() {
        return receive(LPPKStatusModel.class, "pk_status_res");
    }

    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStart() {
        return receive(LPPKStatusModel.class, "pk_start");
    }

    @Override
    public void requestPKStatus(String userNumber) {
        // The answer comes as pk_status_res on getObservableOfPKStatus.
        send("pk_status_req", "user_number", userNumber);
    }
    // endregion

    // region study room
    @Override
    public Observable<LPJsonModel> getObservableOfStudyTimeRank() {
        return receive(LPJsonModel.class, "study_time_rank_res");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyActiveUserStatus() {
        return receive(LPJsonModel.class, "study_active_user_res");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomSwitch() {
        // Same type that requestStudyRoomSwitch sends, so a switch made by anyone, this user
        // included, arrives here.
        return receive(LPJsonModel.class, "study_room_switch");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomStatus() {
        return receive(LPJsonModel.class, "study_room_status_res");
    }

    @Override
    public Observable<LPStudyReEnterInfo> getObservableOfStudyRoomReEnter() {
        // Parsed into LPStudyReEnterInfo rather than raw JSON, unlike the other study room
        // streams.
        return receive(LPStudyReEnterInfo.class, "study_room_reenter");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup() {
        return receive(LPJsonModel.class, "study_room_tutor_group_res");
    }

    @Override
    public void requestStudyActiveUserStatus() {
        send("study_active_user_req");
    }

    @Override
    public void requestStudyTimeRank() {
        send("study_time_rank_req");
    }

    @Override
    public void requestStudyRoomStatus() {
        send("study_room_status_req");
    }

    @Override
    public void requestTutorGroup() {
        send("study_room_tutor_group_req");
    }

    @Override
    public void requestStudyHangUp(boolean isHangUp, String userNumber) {
        // The flag goes out as a number; for example, isHangUp true gives is_hang_up 1 and false
        // gives 0.
        send("study_hang_up", "user_number", userNumber, "is_hang_up", isHangUp ? 1 : 0);
    }

    @Override
    public void requestStudyRoomTutorEnd(String tutorId) {
        send("study_room_tutor_end", "tutor_id", tutorId);
    }
    // endregion

    // region cloud record, screens, authorisations
    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing() {
        return receive(LPResRoomCloudRecordStartProcessingModel.class, "cloud_record_start_processing_res");
    }

    @Override
    public void requestRecordCourse(boolean start, LPConstants.LPUserType userType, Map<String, Object> params) {
        // Maps the flag to a status (true to Recording, false to Stopped) and leaves the message
        // itself to the other overload.
        requestRecordCourse(start ? LPConstants.CloudRecordStatus.Recording : LPConstants.CloudRecordStatus.Stopped, userType, params);
    }

    @Override
    public void requestRecordCourse(LPConstants.CloudRecordStatus status, LPConstants.LPUserType userType, Map<String, Object> params) {
        // status.getStatus() is sent, not the enum itself, while userType and the params map are
        // passed to json unchanged.
        send("cloud_record", "status", status.getStatus(), "user_type", userType, "params", params);
    }

    @Override
    public void requestCloudRecordShapeClean(String roomId, String userId) {
        send("cloud_record_shape_clean", "room_id", roomId, "user_id", userId);
    }

    @Override
    public void requestCloudRecordStartProcessing() {
        send("cloud_record_start_processing_req");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChange() {
        return receive(LPJsonModel.class, "mix_screen_change");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChangeRes() {
        return receive(LPJsonModel.class, "mix_screen_change_res");
    }

    @Override
    public void requestMixScreenChange(long roomId, LPUserModel user) {
        // room_id goes out as a long beside the full user model; the answer type is
        // mix_screen_change_res.
        send("mix_screen_change", "room_id", roomId, "user", user);
    }

    /**
     * Fed by the server's h5_play_mode_change messages and by the view models that change it.
     */
    @Override
    public PublishSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode() {
        return playMode;
    }

    @Override
    public void requestStudentPPTAuth(boolean auth, LPResRoomStudentPPTAuthModel model) {
        // The auth flag sits beside the nested model, so the wire body is {auth, model:
        // {user_number, auth}}.
        send("student_ppt_auth", "auth", auth, "model", model);
    }

    @Override
    public void requestStudentDrawingAuth(boolean auth, LPReRoomStudentAuthModel model) {
        // Same type, student_drawing_auth, that getObservableOfStudentDrawingAuth listens to.
        send("student_drawing_auth", "auth", auth, "model", model);
    }

    @Override
    public void requestMirrorModeList() {
        send("mirror_mode_list_req");
    }
    // endregion

    // region shapes
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        // Each live shape stream subscribes to the plain and the s_ type together, because
        // sendModel may pick either.
        return receiveFlowable(LPResRoomShapeSingleModel.class, "shape_add", "s_shape_add");
    }

    @Override
    public Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        return receiveFlowable(LPResRoomShapeDelModel.class, "shape_del", "s_shape_del");
    }

    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        return receiveFlowable(LPResRoomShapeMultipleModel.class, "shape_update", "s_shape_update");
    }

    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        return receiveFlowable(LPResRoomShapeSingleModel.class, "shape_laser", "s_shape_laser");
    }

    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend() {
        return receiveFlowable(LPResRoomShapeSingleModel.class, "shape_append", "s_shape_append");
    }

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        // Only the plain type is read; requestShapeAll always sends shape_all_req, never an s_
        // form.
        return receive(LPResRoomShapeMultipleModel.class, "shape_all_res");
    }

    @Override
    public Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint() {
        return receive(LPResBdsRepaintModel.class, "bds_repaint_res");
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape, int syncStrokeId) {
        // Delegates with sync off; the other single-argument shape overloads below do the same.
        requestShapeAdd(shape, syncStrokeId, false);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape, int syncStrokeId, boolean syncOn) {
        // The model is serialized first so that a field it lacks can be added to the message.
        JsonObject message = LPJsonUtils.toJsonObject(shape);
        // LPResRoomShapeSingleModel has no sync_stroke_id field, so the id travels at the top
        // level beside the model's own fields.
        message.addProperty("sync_stroke_id", syncStrokeId);
        // The built JsonObject is passed to sendModel as the model, and sendModel picks shape_add
        // or s_shape_add from syncOn.
        sendModel("shape_add", message, syncOn);
    }

    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shape) {
        requestShapeAppendAdd(shape, false);
    }

    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shape, boolean syncOn) {
        sendModel("shape_append", shape, syncOn);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shapes) {
        requestShapeUpdate(shapes, false);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shapes, boolean syncOn) {
        sendModel("shape_update", shapes, syncOn);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shape) {
        requestShapeUpdate(shape, false);
    }

    /**
     * One shape goes out as an update of a list of one.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shape, boolean syncOn) {
        // The wrapper inherits only the placement fields copied below.
        LPResRoomShapeMultipleModel shapes = new LPResRoomShapeMultipleModel();
        // Only docId, page, layer and userId are copied; the single model's messageType is not
        // carried over.
        shapes.docId = shape.docId;
        shapes.page = shape.page;
        shapes.layer = shape.layer;
        shapes.userId = shape.userId;
        // A fresh list of exactly one entry; if shape.shape is null, the list holds a single null.
        shapes.shapeList = new ArrayList<>();
        shapes.shapeList.add(shape.shape);
        // Goes through the list overload, so a single shape and many shapes share one wire shape,
        // shape_update or s_shape_update.
        requestShapeUpdate(shapes, syncOn);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape) {
        requestShapeLaserUpdate(shape, false);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape, boolean syncOn) {
        sendModel("shape_laser", shape, syncOn);
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shape, boolean syncOn) {
        // The model's own fields form the body, so the receiver reads shape_id, doc_id, page and
        // layer.
        sendModel("shape_del", shape, syncOn);
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        // Sends only doc_id and page, with no layer; the reply arrives as shape_all_res on
        // getObservableOfShapeAll.
        send("shape_all_req", "doc_id", docId, "page", page);
    }

    /**
     * The reply goes to the asker alone, sync on or not.
     */
    @Override
    public void requestShapeAll(String docId, int page, String layer, boolean syncOn) {
        // Adds layer to the two-argument request and uses the same shape_all_req type.
        send("shape_all_req", "doc_id", docId, "page", page, "layer", layer);
    }

    @Override
    public void requestBdsRepaint(LPReqBdsRepaintModel repaintModel) {
        // Always plain bds_repaint; the answer arrives as bds_repaint_res on
        // getObservableOfBdsRepaint.
        sendModel("bds_repaint", repaintModel, false);
    }
    // endregion

    @Override
    public Observable<LPResRoomStudentDrawingAuthModel> getObservableOfStudentDrawingAuth() {
        // Carries both the teacher's changes and the answers to requests, under one type, as
        // LPResRoomStudentDrawingAuthModel.
        return receive(LPResRoomStudentDrawingAuthModel.class, "student_drawing_auth");
    }

    // region documents and the toolbox
    @Override
    public Observable<LPResRoomDocListModel> getObservableOfDocList() {
        // Four types share one stream and one model. A subscriber tells them apart by
        // getMessageType() and reads the fields that type fills: doc for doc_add, docList for
        // doc_all_res, docId and page for page_change.
        return receive(LPResRoomDocListModel.class, "doc_add", "doc_del", "page_change", "doc_all_res");
    }

    @Override
    public void requestDocAdd(LPDocListViewModel.DocModel doc) {
        // Same type as the stream reads, with the document model nested under doc.
        send("doc_add", "doc", doc);
    }

    @Override
    public void requestDocDel(String docId) {
        send("doc_del", "doc_id", docId);
    }

    @Override
    public void requestPageChange(String docId, int page) {
        // Same type as the stream reads, so a page change made here comes back through
        // getObservableOfDocList like anyone else's.
        send("page_change", "doc_id", docId, "page", page);
    }

    @Override
    public void requestDocAll() {
        // A request with no fields; the full list comes back as doc_all_res on
        // getObservableOfDocList.
        send("doc_all_req");
    }

    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        // The answer model's own fields form the body, under the same answer_start type that
        // getObservableOfAnswerStart reads.
        sendModel("answer_start", answerModel, false);
    }

    @Override
    public void requestAnswerEnd(boolean isRevoke) {
        // The flag goes out as a boolean, unlike the 1/0 flags in requestStudyHangUp and
        // requestKickOutUser.
        send("answer_end", "is_revoke", isRevoke);
    }

    @Override
    public void requestAnswerPull(String answerId) {
        send("answer_pull_req", "id", answerId);
    }

    @Override
    public void requestAnswerRank(String answerId, int range, int groupId) {
        // The answer id goes under id, beside range and group; the ranking arrives as
        // answer_rank_res.
        send("answer_rank_req", "id", answerId, "range", range, "group", groupId);
    }

    @Override
    public Observable<LPSnippetPublishModel> getObservableOfSnippetPublish() {
        return receive(LPSnippetPublishModel.class, "snippet_publish");
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetParticipate() {
        // Parsed into the same model as snippet_submit and snippet_pull_res.
        return receive(LPSnippetPullResModel.class, "snippet_participate");
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetSubmit() {
        return receive(LPSnippetPullResModel.class, "snippet_submit");
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes() {
        return receive(LPSnippetPullResModel.class, "snippet_pull_res");
    }

    @Override
    public void requestSnippetPublish(LPSnippetPublishModel publishModel) {
        // The snippet requests send their models' own fields, always in the plain form.
        sendModel("snippet_publish", publishModel, false);
    }

    @Override
    public void requestSnippetSubmit(LPSnippetSubmitModel submitModel) {
        sendModel("snippet_submit", submitModel, false);
    }

    @Override
    public void requestSnippetPull(LPSnippetPullReqModel pullReqModel) {
        sendModel("snippet_pull_req", pullReqModel, false);
    }

    @Override
    public Observable<LPBonusPointsAddModel> getObservableOfBonusPointsAdd() {
        return receive(LPBonusPointsAddModel.class, "bonus_points_add");
    }

    @Override
    public Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList() {
        return receive(LPBonusPointsRankList.class, "bonus_points_rank_res");
    }

    @Override
    public void requestBonusPointsAdd(String userNumber, int points) {
        // The user number goes under to and the points go out as given.
        send("bonus_points_add", "to", userNumber, "points", points);
    }

    @Override
    public void requestBonusPointsRankList(LPConstants.BonusPointType type, int count) {
        // The type enum is passed to json unchanged, and count limits the ranking's length.
        send("bonus_points_rank_req", "type", type, "count", count);
    }

    @Override
    public void requestRollCall(int duration) {
        // Same type that getObservableOfRollCall reads, with duration as the only field.
        send("roll_call", "duration", duration);
    }

    @Override
    public void requestCommandLottery(String command, long duration) {
        send("lottery_start", "command", command, "duration", duration);
    }

    @Override
    public void requestResponderStart(int duration) {
        send("responder_start", "duration", duration);
    }

    @Override
    public void requestResponderPress() {
        // A press with no fields; the winner comes back as responder_result on
        // getObservableOfResponderResult.
        send("responder_press");
    }

    @Override
    public Observable<Integer> getObservableOfResponderStart() {
        // Reads the int under duration, so {"duration": 10} emits 10. If the message lacks
        // duration, get returns null and getAsInt throws; RxJava turns that into an error that
        // ends this stream.
        return receive(JsonObject.class, "responder_start").map(start -> start.get("duration").getAsInt());
    }

    @Override
    public Observable<LPUserModel> getObservableOfResponderResult() {
        // Unwraps the object under user from {user: {...}} and parses only that part into
        // LPUserModel.
        return receive(JsonObject.class, "responder_result").map(result -> LPJsonUtils.parseJsonObject(result.getAsJsonObject("user"), LPUserModel.class));
    }

    @Override
    public void requestStudyRoomSwitch(LPConstants.StudyRoomMode mode) {
        // The mode is nested, giving study_room_switch {data: {status: mode}}, the same type that
        // getObservableOfStudyRoomSwitch receives.
        send("study_room_switch", "data", json("status", mode));
    }

    @Override
    public void requestCommandSend(String toUserId, JsonObject data) {
        // A generic command channel; requestKickOutUser builds its logout command on top of it.
        send("command_send", "to", toUserId, "data", data);
    }
    // endregion

    // region graphic live
    @Override
    public Observable<LPGraphicLiveConfig> getObservableOfGraphicLiveConfig() {
        return receive(LPGraphicLiveConfig.class, "graphic_live_config");
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveAdd() {
        return receive(LPGraphicLiveContentModel.class, "graphic_live_add");
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveDelete() {
        // A graphic_live_del message is parsed into the full content model; fields the message
        // lacks stay at their defaults.
        return receive(LPGraphicLiveContentModel.class, "graphic_live_del");
    }
    // endregion
}
