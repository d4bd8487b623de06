package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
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
}
