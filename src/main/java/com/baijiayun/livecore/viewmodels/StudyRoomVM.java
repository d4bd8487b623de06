package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The study room: its mode (self study, tutor, discuss), tutoring and questions.
 */
public interface StudyRoomVM {

    boolean isStudyRoom();

    LPConstants.StudyRoomMode getStudyRoomMode();

    void switchStudyRoomMode(LPConstants.StudyRoomMode mode);

    boolean enableTutorMode();

    boolean enableDiscussMode();

    boolean enableSingleTutor();

    boolean enableTutorOutside();

    LPStudyRoomTutorModel getStudyRoomCurrentTutorGroup();

    void requestHangUp();

    void requestTutorEnd();

    /**
     * The code to re-enter the room with, after this user's switch into or out of tutoring.
     */
    Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo();

    Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer();

    /**
     * Asks the tutors a question: the question asked, once stored.
     */
    void requestSubmitQuestion(String content);

    Observable<LPStudyRoomQuestionModel> getObservableOfSubmitQuestion();

    void requestRecallQuestion(String questionId);

    /**
     * The id of each question recalled.
     */
    Observable<String> getObservableOfRecallQuestion();

    void requestQuestionNotAnswer();

    /**
     * The asker's latest question with no answer (a model with no id when there is none).
     */
    Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer();

    void requestQuestionAndAnswerList();

    Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList();

    /**
     * A tutor (teacher or assistant) answers the question the user asked.
     */
    void requestTutorAnswer(String userId, String questionId, String content);
}
