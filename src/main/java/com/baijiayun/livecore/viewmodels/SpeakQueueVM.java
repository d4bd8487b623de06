package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The speak queue of the room: hands up, speakers, the presenter.
 */
public interface SpeakQueueVM {

    void requestSpeakApply(OnSpeakApplyCountDownListener listener);

    void cancelSpeakApply();

    void agreeSpeakApply(String userId);

    void disagreeSpeakApply(String userId);

    void controlRemoteSpeak(String userId, boolean videoOn, boolean audioOn);

    void requestActiveUsers();

    /**
     * The applies not answered yet, oldest first.
     */
    List<IMediaModel> getApplyList();

    LPError requestStudentDrawingAuthChange(boolean auth, String userNumber);

    /**
     * The numbers of the students who may draw on the boards, now and at each change.
     */
    Observable<List<String>> getObservableOfStudentDrawingAuth();

    List<String> getStudentDrawingAuthList();

    String getPresenter();

    boolean isPresenterUser(IUserModel user);

    boolean isMixModeOn();

    /**
     * Whether the old presenter's camera and microphone close when another user becomes presenter.
     */
    boolean isCloseOldPresenterMedia();

    boolean isReplacedUser();

    IUserModel getReplacedUser();

    boolean hasAsCameraUser();

    boolean enableAttachPhoneCamera();

    Set<String> getHorizontalMirrorModeSet();

    Set<String> getVerticalMirrorModeSet();

    Observable<IMediaModel> getObservableOfSpeakApply();

    Observable<IMediaModel> getObservableOfSpeakResponse();

    Observable<IMediaModel> getObservableOfMediaControl();

    Observable<IMediaModel> getObservableOfSpeakApplyDeny();

    /**
     * The answer to this user's own apply (not agreed when its time ran out).
     */
    Observable<IMediaModel> getObservableOfSpeakApplyResResult();

    Observable<List<IMediaModel>> getObservableOfActiveUsers();

    Observable<String> getObservableOfPresenterChange();

    Observable<LPMirrorModeModel> getObservableOfMirrorMode();

    /**
     * This phone camera (an entry as_camera) is to stop: the user id it stands in for.
     */
    Observable<String> getObservableOfStopAsCamera();

    /**
     * The mix mode's presenter changed while the mix mode is on: the new presenter.
     */
    Observable<IUserModel> getObservableOfMixModePresenterChange();

    /**
     * The room's WebRTC mode as it changes.
     */
    Observable<Integer> getObservableOfWebrtcMode();
}
