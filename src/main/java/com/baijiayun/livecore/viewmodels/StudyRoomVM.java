package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;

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

    Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer();
}
