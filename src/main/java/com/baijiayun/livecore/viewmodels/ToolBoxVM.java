package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The room's tools: answerer, small blackboard, bonus points, web page.
 */
public interface ToolBoxVM {

    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes();

    Observable<LPAnswerRankModel> getObservableOfAnswerRankRes();

    Observable<LPWebPageInfoModel> getObservableOfWebPageInfo();

    void requestComponentDestroy(LPConstants.ComponentType type);

    boolean enableUseBonusPoints();

    boolean enableAssistantRollCall();

    void requestAnswerStart(LPAnswerModel answerModel);

    /**
     * Ends the answerer, or revokes it (its answers dropped), {@code delay} seconds from now.
     */
    void requestAnswerEnd(boolean isRevoke, long delay);

    void requestAnswerPullReq(String answerId);

    /**
     * A student's answer (the options active in {@code answerModel}), {@code timeUsed} seconds after
     * the sheet showed, to whoever started the answerer: false when there is nothing to send.
     */
    boolean submitAnswers(LPAnswerModel answerModel, long timeUsed);

    /**
     * Asks for the answer ranking: {@code range} of the ranking, the asker's number, group id (0
     * for all groups).
     */
    void requestAnswerRankList(int range, String token, int groupId);

    void requestSnippetPublish(LPSnippetPublishModel publishModel);

    void requestSnippetSubmit(LPSnippetSubmitModel submitModel);

    void requestSnippetPullReq(LPSnippetPullReqModel pullReqModel);

    Observable<LPSnippetPublishModel> getObservableOfSnippetPublish();

    Observable<LPSnippetPullResModel> getObservableOfSnippetParticipate();

    Observable<LPSnippetPullResModel> getObservableOfSnippetSubmit();

    Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes();

    /**
     * Tells the room which handed-in boards are shown to everyone (kept for those entering later).
     */
    void requestSnippetViewUpdate(LPDocViewUpdateModel updateModel);

    /**
     * The handed-in boards shown to everyone, as another user last told (the kept ones on entering).
     */
    Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate();

    /**
     * Asks for the bonus points ranking of the type, its first {@code count} places.
     */
    void requestBonusPointsRankList(LPConstants.BonusPointType type, int count);

    Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList();

    /**
     * A lottery's result: its winners.
     */
    Observable<LPLotteryResultModel> getObservableOfLotteryResult();

    /**
     * Sends a lottery winner's contact details for the lottery begun at {@code beginTime}; emits
     * when the room has them.
     */
    Observable<Boolean> sendLotteryResult(long beginTime, String name, String phone, String address);

    /**
     * The bonus points the current user is given, each time.
     */
    Observable<Integer> getObservableOfBonusPointsAdd();

    void requestBonusPointsAdd(String userNumber, int points);

    // region timer, roll call, web page, announcement, lottery result (the group-class room's tool box)
    /**
     * Starts the room's timer (teacher or assistant): everyone gets it in getObservableOfTimerStart.
     */
    void requestTimerStart(LPTimerModel timerModel);

    void requestTimerRevoke();

    Observable<LPTimerModel> getObservableOfTimerStart();

    Observable<LPDataUserModel> getObservableOfTimerRevoke();

    /**
     * Calls the roll (teacher or assistant): the students answer within duration seconds.
     */
    void requestRollCall(int duration);

    void requestRollCallResult();

    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    /**
     * Who hears a roll call reaching this user (a student).
     */
    void setOnRollCallListener(OnPhoneRollCallListener listener);

    /**
     * Opens (or closes, open false) a web page for the room (teacher or assistant).
     */
    void requestOpenWebPage(LPWebPageInfoModel webPageInfoModel);

    Observable<IAnnouncementModel> getObservableOfAnnouncement();

    /**
     * Publishes a red packet of amount split in count for duration seconds (teacher): created at the
     * live service, which is paid, then told to the room; its model once published.
     */
    Observable<LPRedPacketModel> requestRedPacket(int amount, int count, int duration);

    /**
     * Changes the room's announcement (teacher or assistant).
     */
    void requestAnnouncement(String content, String link);

    /**
     * Starts a responder of duration seconds (teacher or assistant): everyone gets it in
     * getObservableOfResponderStart, and the first student to press (requestResponderPress)
     * within it in getObservableOfResponderResult.
     */
    void requestResponderStart(int duration);

    void requestResponderPress();

    Observable<Integer> getObservableOfResponderStart();

    Observable<LPUserModel> getObservableOfResponderResult();
    // endregion
}
