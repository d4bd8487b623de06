/*
 * Puts the classroom tools behind ToolBoxVM. Most methods forward straight to the room server, for
 * requests and their reply streams, or to LPGlobalViewModel, which holds the answerer, timer, roll
 * call result, announcement and web page streams. The web server is used for red packets and
 * quizzes, and its reply then drives a LPGlobalViewModel or room server request. The only state
 * held here is delayed, the pending timers of delayed answer ends, which destroy cancels.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The room's tools over the room server: the answerer (whose streams LPGlobalViewModel keeps),
 * the small blackboard, bonus points, roll call, the command lottery and the quiz (saved and its
 * results read over the web server's web/quiz paths); the web page and
 * component destroy are LPGlobalViewModel's.
 */
public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    /**
     * Shared with the other view models; the streams forwarded through it live there, not here.
     */
    private final LPGlobalViewModel globalViewModel;
    /**
     * Collects the timers started by requestAnswerEnd so that destroy can cancel any that have not
     * fired yet.
     */
    private final CompositeDisposable delayed = new CompositeDisposable();

    public LPToolBoxViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
    }

    /**
     * Looked up from the context on each call rather than stored.
     */
    private LPRoomServer roomServer() {
        return getLPSDKContext().getRoomServer();
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return globalViewModel.getObservableOfAnswerStart();
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return globalViewModel.getObservableOfAnswerEnd();
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return globalViewModel.getObservableOfAnswerUpdate();
    }

    @Override
    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        return globalViewModel.getObservableOfAnswerPullRes();
    }

    @Override
    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        return globalViewModel.getObservableOfAnswerRankRes();
    }

    @Override
    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return globalViewModel.getObservableOfWebPageInfo();
    }

    @Override
    public void requestComponentDestroy(LPConstants.ComponentType type) {
        globalViewModel.requestComponentDestroy(type);
    }

    @Override
    public boolean enableUseBonusPoints() {
        // Bonus points depend only on role: a teacher or assistant may use them, and anyone else
        // may not.
        return getLPSDKContext().isTeacherOrAssistant();
    }

    @Override
    public boolean enableAssistantRollCall() {
        // Comes from the partner config, not from the user's role.
        return getLPSDKContext().getPartnerConfig().enableAssistantRollCall;
    }

    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        roomServer().requestAnswerStart(answerModel);
    }

    @Override
    public void requestAnswerEnd(boolean isRevoke, long delay) {
        // The end is sent delay seconds later on RxJava's computation scheduler, not inline. For
        // example, delay 3 sends the end 3 seconds after the call, and delay 0 sends it on the
        // next tick. If destroy runs first, the end is never sent.
        delayed.add(Observable.timer(delay, TimeUnit.SECONDS).subscribe(ignored -> roomServer().requestAnswerEnd(isRevoke)));
    }

    @Override
    public void requestAnswerPullReq(String answerId) {
        roomServer().requestAnswerPull(answerId);
    }

    @Override
    public boolean submitAnswers(LPAnswerModel answerModel, long timeUsed) {
        return globalViewModel.submitAnswers(answerModel, timeUsed);
    }

    /**
     * The ranking of the answerer running or last ended.
     */
    @Override
    public void requestAnswerRankList(int range, String token, int groupId) {
        roomServer().requestAnswerRank(token, range, groupId);
    }

    @Override
    public void requestSnippetPublish(LPSnippetPublishModel publishModel) {
        roomServer().requestSnippetPublish(publishModel);
    }

    @Override
    public void requestSnippetSubmit(LPSnippetSubmitModel submitModel) {
        roomServer().requestSnippetSubmit(submitModel);
    }

    @Override
    public void requestSnippetPullReq(LPSnippetPullReqModel pullReqModel) {
        roomServer().requestSnippetPull(pullReqModel);
    }

    @Override
    public Observable<LPSnippetPublishModel> getObservableOfSnippetPublish() {
        return roomServer().getObservableOfSnippetPublish();
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetParticipate() {
        return roomServer().getObservableOfSnippetParticipate();
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetSubmit() {
        return roomServer().getObservableOfSnippetSubmit();
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes() {
        return roomServer().getObservableOfSnippetPullRes();
    }

    @Override
    public void requestSnippetViewUpdate(LPDocViewUpdateModel updateModel) {
        // The update is broadcast under the key snippet_view_update as a JSON object converted
        // from the model, with the two flags passed as given; receivers read it through
        // LPGlobalViewModel's snippet view update subject.
        roomServer().requestBroadcastSend("snippet_view_update", LPJsonUtils.toJsonObject(updateModel), true, false);
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate() {
        return globalViewModel.getPublishSubjectOfSnippetViewUpdate();
    }

    @Override
    public void requestBonusPointsRankList(LPConstants.BonusPointType type, int count) {
        roomServer().requestBonusPointsRankList(type, count);
    }

    @Override
    public Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList() {
        return roomServer().getObservableOfBonusPointsRankList();
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfLotteryResult() {
        return roomServer().getObservableOfLotteryResult();
    }

    @Override
    public Observable<Integer> getObservableOfBonusPointsAdd() {
        // The room server's stream carries every add in the room, so only adds whose to field
        // equals the current user's number pass, and each is reduced to its points. For example,
        // if the current user is 123, an add of 5 to 123 emits 5, and an add to 456 is dropped.
        return roomServer().getObservableOfBonusPointsAdd()
                .filter(add -> add.to.equals(getLPSDKContext().getCurrentUser().getNumber()))
                .map(add -> add.points);
    }

    @Override
    public void requestBonusPointsAdd(String userNumber, int points) {
        roomServer().requestBonusPointsAdd(userNumber, points);
    }

    /**
     * Calls the roll of the students in; each answers through LPGlobalViewModel's roll-call
     * listener, and the result comes with requestRollCallResult.
     */
    @Override
    public void requestRollCall(int duration) {
        roomServer().requestRollCall(duration);
    }

    @Override
    public void requestRollCallResult() {
        // The result request is scoped to this room's id and the current group id.
        roomServer().requestRollCallResult(roomId(), getLPSDKContext().getGroupId());
    }

    /**
     * Starts a command lottery: the students who send the command in the chat within duration
     * seconds take part.
     */
    public void requestCommandLottery(String command, long duration) {
        roomServer().requestCommandLottery(command, duration);
    }

    /**
     * Emits (true) once the room has the details for the lottery begun at beginTime; a refusal (not
     * a winner of it) emits nothing.
     */
    @Override
    public Observable<Boolean> sendLotteryResult(long beginTime, String name, String phone, String address) {
        // Replies are matched to this lottery by begin_time, and only code 0 counts; take(1)
        // completes after the first match. For example, with beginTime 1000, a reply with
        // begin_time 1000 and code 0 emits true and completes, while a reply with code 1 or
        // begin_time 999 is skipped.
        Observable<Boolean> answer = roomServer().getObservableOfLotteryResultSendRes()
                .filter(res -> res.get("begin_time").getAsLong() == beginTime && res.get("code").getAsInt() == 0)
                .take(1)
                .map(res -> true);
        // Nothing is sent until subscription, and each subscription sends the details again.
        return answer.doOnSubscribe(ignored -> roomServer().requestLotteryResultSend(beginTime, name, phone, address));
    }

    @Override
    public void requestTimerStart(LPTimerModel timerModel) {
        globalViewModel.requestTimerStart(timerModel);
    }

    @Override
    public void requestTimerRevoke() {
        globalViewModel.requestTimerRevoke();
    }

    @Override
    public Observable<LPTimerModel> getObservableOfTimerStart() {
        return globalViewModel.getObservableOfTimerStart();
    }

    @Override
    public Observable<LPDataUserModel> getObservableOfTimerRevoke() {
        return globalViewModel.getObservableOfTimerRevoke();
    }

    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return globalViewModel.getObservableOfRollCallResult();
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        globalViewModel.setOnRollCallListener(listener);
    }

    @Override
    public void requestOpenWebPage(LPWebPageInfoModel webPageInfoModel) {
        globalViewModel.requestOpenWebPage(webPageInfoModel);
    }

    @Override
    public Observable<LPRedPacketModel> requestRedPacket(int amount, int count, int duration) {
        // The packet is first created on the web server with amount and count. Its id, with the
        // given amount and duration, then forms the model passed to LPGlobalViewModel and emitted.
        return getLPSDKContext().getWebServer().requestCreateRedPacket(roomId(), getLPSDKContext().getRoomToken(), amount, count)
                .map(created -> {
                    LPRedPacketModel redPacket = new LPRedPacketModel();
                    redPacket.id = created.id;
                    redPacket.amount = amount;
                    redPacket.duration = duration;
                    // This runs inside map, so it happens only once a subscriber gets the created
                    // packet, and again for each new subscription.
                    globalViewModel.requestRedPacket(redPacket);
                    return redPacket;
                });
    }

    @Override
    public void requestAnnouncement(String content, String link) {
        // The announcement is sent to the room server as a notice change; readers get it through
        // LPGlobalViewModel's announcement subject.
        roomServer().requestNoticeChange(content, link);
    }

    @Override
    public void requestResponderStart(int duration) {
        roomServer().requestResponderStart(duration);
    }

    @Override
    public void requestResponderPress() {
        roomServer().requestResponderPress();
    }

    @Override
    public Observable<Integer> getObservableOfResponderStart() {
        return roomServer().getObservableOfResponderStart();
    }

    @Override
    public Observable<LPUserModel> getObservableOfResponderResult() {
        return roomServer().getObservableOfResponderResult();
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncement() {
        return globalViewModel.getPublishSubjectAnnouncement();
    }

    /**
     * Saves a quiz (its questions a JSON array) for the room and starts it: its id.
     */
    public Observable<String> requestQuizStart(String title, String questions) {
        // The quiz is first saved on the web server, and the saved id then starts it on the room
        // server through doOnNext. The id reaches the subscriber only after the start request has
        // been sent, and each subscription saves the quiz again.
        return getLPSDKContext().getWebServer().requestSaveQuiz(roomId(), getLPSDKContext().getRoomToken(), title, questions)
                .doOnNext(roomServer()::requestQuizStart);
    }

    public void requestQuizEnd(String quizId) {
        roomServer().requestQuizEnd(quizId);
    }

    /**
     * The quiz started (its id), which a student then loads with requestQuizInfo.
     */
    public Observable<LPQuizModel> getObservableOfQuizStart() {
        return roomServer().getObservableOfQuizStart();
    }

    public Observable<LPQuizModel> getObservableOfQuizEnd() {
        return roomServer().getObservableOfQuizEnd();
    }

    public Observable<LPQuizModel> requestQuizInfo(String quizId) {
        return getLPSDKContext().getWebServer().requestQuizInfo(roomId(), getLPSDKContext().getRoomToken(), quizId);
    }

    /**
     * Submits the student's solution to the quiz while it runs.
     */
    public void sendQuizSubmit(String quizId, JsonElement solution) {
        // Solutions go over the room server, while the quiz info and detail are read from the web
        // server.
        roomServer().sendQuizSubmit(quizId, solution);
    }

    /**
     * The quiz's results: the solutions submitted.
     */
    public Observable<LPQuizModel> requestQuizDetail(String quizId) {
        return getLPSDKContext().getWebServer().requestQuizDetail(roomId(), getLPSDKContext().getRoomToken(), quizId);
    }

    /**
     * Read from the context's room info on each call; web calls here pass it with the room token.
     */
    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    @Override
    public void destroy() {
        // Pending delayed answer ends are cancelled first, so none can fire a room server request
        // after teardown.
        delayed.dispose();
        super.destroy();
    }
}
