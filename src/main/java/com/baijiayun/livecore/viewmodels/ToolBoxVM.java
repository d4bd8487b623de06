package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;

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
}
