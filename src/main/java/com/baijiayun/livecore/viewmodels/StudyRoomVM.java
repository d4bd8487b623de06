package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;

import java.util.List;

import io.reactivex.Observable;

/**
 * The study room: its mode (self study, tutor, discuss), tutoring and questions.
 */
public interface StudyRoomVM {

    boolean isStudyRoom();

    LPConstants.StudyRoomMode getStudyRoomMode();

    void switchStudyRoomMode(LPConstants.StudyRoomMode mode);

    /**
     * The room's mode, each time it changes.
     */
    Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch();

    boolean enableTutorMode();

    boolean enableDiscussMode();

    boolean enableSingleTutor();

    boolean enableTutorOutside();

    /**
     * The room's tutor groups (each a tutor with the students tutored), empty when none.
     */
    List<LPStudyRoomTutorModel> getStudyRoomCurrentTutorGroup();

    /**
     * The user of number goes away from (isHangUp) or back to the seat.
     */
    void requestHangUp(boolean isHangUp, String userNumber);

    /**
     * Ends the tutoring of the tutor.
     */
    void requestTutorEnd(String tutorId);

    /**
     * The code to re-enter the room with, after this user's switch into or out of tutoring.
     */
    Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo();

    Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer();

    /**
     * The study time of the room's users, ranked (the room server's list, each time it changes).
     */
    Observable<List<LPStudyUserStatus>> getObservableOfStudyTimeRank();

    /**
     * The study room's note to its users, asked on subscribing.
     */
    Observable<LPStudyRoomNote> getObservableOfStudyRoomNote();

    /**
     * Asks the tutors a question on subscribing: the images on the device are uploaded, then the
     * question is stored with them and the remote images; true once stored, false when refused.
     */
    Observable<Boolean> getObservableOfSubmitQuestion(List<String> remoteImgPaths, String content, List<String> localImgPaths);

    /**
     * Recalls the asker's question with no answer on subscribing: true once recalled.
     */
    Observable<Boolean> getObservableOfRecallQuestion();

    /**
     * The asker's latest question with no answer, asked on subscribing (id "-1" when there is none).
     */
    Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer();

    /**
     * The asker's questions with their answers (a tutor's: all), asked on subscribing.
     */
    Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList();

    /**
     * A tutor (teacher or assistant) answers the question the user asked.
     */
    void requestTutorAnswer(String userId, String questionId, String content);
}
