package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.network.LPRoomSocket;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * The study room (a room of class sub type 1): its mode, kept by LPGlobalViewModel from the room
 * server, and the questions its students ask the tutors over the web server's coach paths; a
 * tutor's answer reaches the asker as a command (coach_answer_question).
 */
public class LPStudyRoomViewModel extends LPBaseViewModel implements StudyRoomVM {

    private static final int STUDY_ROOM_SUB_TYPE = 1;

    private final LPGlobalViewModel globalViewModel;
    private final CompositeDisposable requests = new CompositeDisposable();
    private final PublishSubject<LPStudyRoomQuestionModel> submitQuestion = PublishSubject.create();
    private final PublishSubject<String> recallQuestion = PublishSubject.create();
    private final PublishSubject<LPStudyRoomQuestionModel> questionNotAnswer = PublishSubject.create();
    private final PublishSubject<List<LPStudyRoomQuestionModel>> questionAndAnswerList = PublishSubject.create();

    public LPStudyRoomViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
    }

    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    /**
     * Runs a web server call, its result going to subject on the main thread.
     */
    private <T> void request(Observable<T> call, PublishSubject<T> subject) {
        requests.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject::onNext, Throwable::printStackTrace));
    }

    @Override
    public boolean isStudyRoom() {
        return getLPSDKContext().getRoomInfo().classSubType == STUDY_ROOM_SUB_TYPE;
    }

    @Override
    public LPConstants.StudyRoomMode getStudyRoomMode() {
        LPConstants.StudyRoomMode mode = globalViewModel.getSubjectOfStudyRoomSwitch().getValue();
        return mode == null ? LPConstants.StudyRoomMode.SelfStudy : mode;
    }

    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomSwitch(mode);
        }
    }

    /**
     * Tutoring comes with the partner's "teach quickly" setting.
     */
    @Override
    public boolean enableTutorMode() {
        return isStudyRoom() && getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1;
    }

    @Override
    public boolean enableDiscussMode() {
        return isStudyRoom();
    }

    @Override
    public boolean enableSingleTutor() {
        return enableTutorMode();
    }

    @Override
    public boolean enableTutorOutside() {
        return enableTutorMode();
    }

    /**
     * The first tutor group the room server told of, or null.
     */
    @Override
    public LPStudyRoomTutorModel getStudyRoomCurrentTutorGroup() {
        List<LPStudyRoomTutorModel> groups = globalViewModel.getSubjectOfStudyRoomGroup().getValue();
        return groups == null || groups.isEmpty() ? null : groups.get(0);
    }

    /**
     * Leaves tutoring: the room goes back to self study.
     */
    @Override
    public void requestHangUp() {
        switchStudyRoomMode(LPConstants.StudyRoomMode.SelfStudy);
    }

    @Override
    public void requestTutorEnd() {
        switchStudyRoomMode(LPConstants.StudyRoomMode.SelfStudy);
    }

    @Override
    public Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo() {
        return getLPSDKContext().getRoomServer().getObservableOfStudyRoomReEnter();
    }

    @Override
    public Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer() {
        return globalViewModel.getSubjectOfTutorAnswer();
    }

    @Override
    public void requestSubmitQuestion(String content) {
        request(getLPSDKContext().getWebServer().requestStoreQuestion(roomId(), getLPSDKContext().getRoomToken(), content)
                .map(id -> {
                    LPStudyRoomQuestionModel question = new LPStudyRoomQuestionModel();
                    question.id = id;
                    question.content = content;
                    return question;
                }), submitQuestion);
    }

    @Override
    public Observable<LPStudyRoomQuestionModel> getObservableOfSubmitQuestion() {
        return submitQuestion;
    }

    @Override
    public void requestRecallQuestion(String questionId) {
        request(getLPSDKContext().getWebServer().requestRecallQuestion(roomId(), getLPSDKContext().getRoomToken(), questionId)
                .map(done -> questionId), recallQuestion);
    }

    @Override
    public Observable<String> getObservableOfRecallQuestion() {
        return recallQuestion;
    }

    @Override
    public void requestQuestionNotAnswer() {
        request(getLPSDKContext().getWebServer().requestQuestionNotAnswer(roomId(), getLPSDKContext().getRoomToken()), questionNotAnswer);
    }

    @Override
    public Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer() {
        return questionNotAnswer;
    }

    @Override
    public void requestQuestionAndAnswerList() {
        request(getLPSDKContext().getWebServer().requestQuestionAndAnswerList(roomId(), getLPSDKContext().getRoomToken()),
                questionAndAnswerList);
    }

    @Override
    public Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList() {
        return questionAndAnswerList;
    }

    /**
     * A command to the asker, which the room server also keeps as the question's answer.
     */
    @Override
    public void requestTutorAnswer(String userId, String questionId, String content) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestCommandSend(userId, LPRoomSocket.json("command_type", "coach_answer_question",
                    "value", LPRoomSocket.json("question_id", questionId, "content", content)));
        }
    }

    @Override
    public void destroy() {
        requests.dispose();
        super.destroy();
    }
}
