/*
 * Gives the UI the study room's mode, tutor group, study time rank and question-and-answer flow.
 * Shared state is read from LPGlobalViewModel's subjects. Mode switches, hang-ups, tutor ends and
 * tutor answers go to the room server, and all but hang-ups are sent only for a teacher or
 * assistant. Question calls go to the web server with the room id and room token, and each is
 * wrapped by request so it runs off the main thread and delivers on it. Every enable flag starts
 * from isStudyRoom, so a room of any other sub type has no study room features.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.network.LPRoomSocket;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The study room (a room of class sub type 1): its mode, kept by LPGlobalViewModel from the room
 * server, and the questions its students ask the tutors over the web server's coach paths; a
 * tutor's answer reaches the asker as a command (coach_answer_question).
 */
public class LPStudyRoomViewModel extends LPBaseViewModel implements StudyRoomVM {

    /**
     * The classSubType value that marks a study room; isStudyRoom compares against it and every
     * enable flag depends on that check.
     */
    private static final int STUDY_ROOM_SUB_TYPE = 1;

    private final LPGlobalViewModel globalViewModel;

    public LPStudyRoomViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
    }

    /**
     * Read from the context's room info on each call, not cached, so every web call uses the room
     * info current at the time of the call.
     */
    private String roomId() {
        return String.valueOf(getLPSDKContext().getRoomInfo().roomId);
    }

    @Override
    public boolean isStudyRoom() {
        return getLPSDKContext().getRoomInfo().classSubType == STUDY_ROOM_SUB_TYPE;
    }

    /** The mode the room last switched to; else a study room's self study, any other room's Tutor (no gallery). */
    @Override
    public LPConstants.StudyRoomMode getStudyRoomMode() {
        // The subject holds null until a switch is known, so a fallback is chosen: with no switch
        // yet, a room of classSubType 1 gets SelfStudy and a room of classSubType 0 gets Tutor.
        LPConstants.StudyRoomMode mode = globalViewModel.getSubjectOfStudyRoomSwitch().getValue();
        return mode != null ? mode : isStudyRoom() ? LPConstants.StudyRoomMode.SelfStudy : LPConstants.StudyRoomMode.Tutor;
    }

    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
        // A student's call does nothing, with no error or callback.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomSwitch(mode);
        }
    }

    @Override
    public Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch() {
        return globalViewModel.getSubjectOfStudyRoomSwitch();
    }

    /**
     * Tutoring comes with the partner's "teach quickly" setting.
     */
    @Override
    public boolean enableTutorMode() {
        // Both checks must pass: a study room with selfStudyTeachQuickly 1 gets true, while
        // selfStudyTeachQuickly 0 or a room of another sub type gets false.
        return isStudyRoom() && getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1;
    }

    @Override
    public boolean enableDiscussMode() {
        return isStudyRoom();
    }

    @Override
    public boolean enableSingleTutor() {
        // Single tutoring follows the same gate as tutor mode, so the two flags always agree.
        return enableTutorMode();
    }

    @Override
    public boolean enableTutorOutside() {
        return enableTutorMode();
    }

    @Override
    public List<LPStudyRoomTutorModel> getStudyRoomCurrentTutorGroup() {
        List<LPStudyRoomTutorModel> groups = globalViewModel.getSubjectOfStudyRoomGroup().getValue();
        // Never returns null: when the subject holds no group yet, a new empty list is returned.
        return groups == null ? new ArrayList<>() : groups;
    }

    @Override
    public void requestHangUp(boolean isHangUp, String userNumber) {
        // Unlike the mode switch and tutor end, this request is not limited by role.
        getLPSDKContext().getRoomServer().requestStudyHangUp(isHangUp, userNumber);
    }

    @Override
    public void requestTutorEnd(String tutorId) {
        // Only a teacher or assistant may end a tutoring session; other users' calls are dropped.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestStudyRoomTutorEnd(tutorId);
        }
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
    public Observable<List<LPStudyUserStatus>> getObservableOfStudyTimeRank() {
        return globalViewModel.getSubjectOfStudyTimeRankList();
    }

    /**
     * A web server call made on subscribing, its result on the main thread.
     */
    private <T> Observable<T> request(Observable<T> call) {
        // The io scheduler carries the blocking network call, and observeOn delivers onNext and
        // onError on the main thread so subscribers can touch views.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPStudyRoomNote> getObservableOfStudyRoomNote() {
        return request(getLPSDKContext().getWebServer().requestSelfStudyTip(roomId(), getLPSDKContext().getRoomToken()));
    }

    @Override
    public Observable<Boolean> getObservableOfSubmitQuestion(List<String> remoteImgPaths, String content, List<String> localImgPaths) {
        LPWebServer webServer = getLPSDKContext().getWebServer();
        // Local images upload one at a time through concatMap, so their URLs keep the order of
        // localImgPaths. toList emits once even when there are no local paths, so a text-only
        // question is still stored. Any failed upload or store becomes false instead of an error.
        // For example, remote [a] and local [x, y] are stored as pictures [a, url of x, url of y],
        // and the stream emits true.
        return request(Observable.fromIterable(localImgPaths == null ? new ArrayList<String>() : localImgPaths)
                .concatMap(path -> webServer.requestUploadChatImage(roomId(), getLPSDKContext().getRoomToken(), new File(path)))
                .map(uploaded -> uploaded.url)
                .toList()
                .toObservable()
                .flatMap(uploaded -> {
                    // A new list is built so that addAll never changes the caller's
                    // remoteImgPaths; remote pictures come first.
                    List<String> pictures = new ArrayList<>(remoteImgPaths == null ? new ArrayList<>() : remoteImgPaths);
                    pictures.addAll(uploaded);
                    return webServer.requestStoreQuestion(roomId(), getLPSDKContext().getRoomToken(), content, pictures);
                })
                .map(id -> true)
                .onErrorReturnItem(false));
    }

    @Override
    public Observable<Boolean> getObservableOfRecallQuestion() {
        LPWebServer webServer = getLPSDKContext().getWebServer();
        // Two steps in sequence: the unanswered question is fetched, and its id is then used to
        // recall it. Unlike a submit, errors from either call reach the subscriber unchanged.
        return request(webServer.requestQuestionNotAnswer(roomId(), getLPSDKContext().getRoomToken())
                .flatMap(question -> webServer.requestRecallQuestion(roomId(), getLPSDKContext().getRoomToken(), question.getId())));
    }

    @Override
    public Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer() {
        return request(getLPSDKContext().getWebServer().requestQuestionNotAnswer(roomId(), getLPSDKContext().getRoomToken()));
    }

    @Override
    public Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList() {
        return request(getLPSDKContext().getWebServer().requestQuestionAndAnswerList(roomId(), getLPSDKContext().getRoomToken()));
    }

    /**
     * A command to the asker, which the room server also keeps as the question's answer.
     */
    @Override
    public void requestTutorAnswer(String userId, String questionId, String content) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // The answer travels as a command to userId, with command_type coach_answer_question
            // and a value holding question_id, content and answer_type 1. Users who are not a
            // teacher or assistant send nothing.
            getLPSDKContext().getRoomServer().requestCommandSend(userId, LPRoomSocket.json("command_type", "coach_answer_question",
                    "value", LPRoomSocket.json("question_id", questionId, "content", content, "answer_type", 1)));
        }
    }
}
