package com.baijiayun.livecore.context;

import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import com.baijiayun.livecore.viewmodels.MediaVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * An entered live room: its users and roles, its settings, the class state and the view models
 * of its parts. LiveSDK.enterRoom gives it.
 */
public interface LiveRoom {

    // region entering and leaving
    void reconnect(LPLaunchListener launchListener);

    void quitRoom();

    void setOnLiveRoomListener(OnLiveRoomListener listener);

    /**
     * Sends the device's state (camera, mic, speaker, os, client, ip) to the live server.
     */
    void uploadDeviceInfo(Map<String, String> deviceInfo);
    // endregion

    // region room, users and roles
    LPRoomInfo getRoomInfo();

    LPPartnerConfig getPartnerConfig();

    LPConstants.LPRoomType getRoomType();

    LPConstants.TemplateType getTemplateType();

    LPConstants.SmallClassTemplateType getSmallClassTemplateType();

    LPUserModel getCurrentUser();

    IUserModel getPresenterUser();

    boolean isTeacher();

    boolean isTeacherOrAssistant();

    /**
     * Whether the current user may share the screen (the teachers and assistants).
     */
    boolean enableScreenShare();

    boolean isGroupTeacherOrAssistant();

    boolean isGroupClass();

    boolean isNewGroupClass();

    boolean isParentRoom();

    boolean isOrganizationUser();

    boolean isBroadcasting();

    String getCustomizeTeacherLabel();

    String getCustomizeAssistantLabel();

    LPAdminAuthModel getAdminAuth();

    /**
     * Whether the chat is a fixed panel of the room (the one-on-one template, when the partner config enables it).
     */
    boolean enableFixChatPanel1v1();

    List<LPExpressionModel> getExpressions();

    LPAwardConfig[] getAwardConfigs();
    // endregion

    // region class state
    boolean isClassStarted();

    void requestClassStart();

    Observable<Integer> getObservableOfClassStart();

    Observable<Integer> getObservableOfClassEnd();

    Observable<Integer> getObservableOfClassSwitch();

    Observable<Long> getObservableOfRealStartTime();

    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConflict();

    Observable<LPResRoomUserInModel> getObservableOfUserIn();

    LPConstants.RoomLayoutMode getCurrentRoomLayout();

    Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch();

    void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode);

    boolean getForbidRaiseHandStatus();

    Observable<Boolean> getObservableOfForbidRaiseHand();

    void requestForbidRaiseHand(boolean forbid);

    /**
     * Whether chat is forbidden to the current user's room (or group).
     */
    boolean getForbidAllChatStatus();

    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();

    /**
     * Whether chat is forbidden to all (TYPE_ALL: the whole room, TYPE_GROUP: the current user's group).
     */
    boolean getForbidAllChatStatus(LPConstants.LPForbidChatType type);

    boolean getForbidAllAudioStatus();

    /**
     * Forbids every student's microphone (teacher or assistant only).
     */
    void requestForbidAllAudio(boolean forbid);

    Observable<Boolean> getObservableOfForbidAllAudioStatus();

    boolean getForbidStudentSwitchPPTState();

    /**
     * Forbids students to turn the document's pages themselves (teacher or assistant only).
     */
    void requestForbidStudentSwitchPPT(boolean forbid);

    Observable<Boolean> getObservableOfForbidStudentSwitchPPT();

    void quickMuteAllStudentMic(boolean mute);

    Observable<Boolean> getObservableOfQuickMuteAllStudentMic();

    LPDisableOtherStuVideoModel getDisableOtherStudentVideoData();

    Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo();

    boolean isCloudRecord();

    LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus();

    Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus();

    void requestCloudRecord(LPConstants.CloudRecordStatus status);

    Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing();

    Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus();

    void requestMirrorMode(boolean horizontal, boolean vertical);

    void requestMirrorMode(String userNumber, String userId, boolean horizontal, boolean vertical);

    void requestDivideGroup(LPDivideGroupModel divideGroupModel);

    /**
     * Puts a user out of the room (teacher or assistant): isBlock keeps it out for good.
     */
    void requestKickOutUser(String userId, boolean isBlock, boolean notBlock);

    /**
     * Tells everyone where the players stand on the board (teacher or assistant; a kept broadcast).
     */
    void requestPlayerViewUpdate(LPPlayerViewUpdateModel playerViewUpdateModel);

    Map<String, String> getAuthPaintColor();

    void requestAuthPaintColor(Map<String, String> colorMap);

    LPInteractionAwardModel getAwardValue();

    Observable<LPInteractionAwardModel> getObservableOfAward();

    void requestAward(String userNumber, String key, Map<String, LPInteractionAwardModel.AwardValue> record, int count);

    /**
     * Awards the users (their ids; {@code userNumber} the one user's number or "-1" for several) the
     * award {@code key}: the room's whole award record with their new counts goes to everyone, who
     * then see it in getObservableOfAward.
     */
    void requestAward(String userNumber, List<String> userIds, String key, Map<String, LPAwardUserInfo> record);
    // endregion

    // region the room's parts
    ChatVM getChatVM();

    OnlineUserVM getOnlineUserVM();

    SpeakQueueVM getSpeakQueueVM();

    DocListVM getDocListVM();

    CloudFileVM getCloudFileVM();

    ToolBoxVM getToolBoxVM();

    StudyRoomVM getStudyRoomVM();

    ZXYBVM getZXYBVM();

    LiveEEVM getLiveEEVM();

    MediaVM getMediaVM();

    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener);

    LPRecorder getRecorder();

    LPPlayer getPlayer();
    // endregion
}
