/*
 * Drives entering and leaving a live room and hands callers the room's parts. launch chains three
 * steps: the HTTP enter, the room-server login, and building the view models. Each step is
 * reported to the LPLaunchListener on the main thread, and any failure ends the chain with
 * onLaunchError. Every subscription goes into one CompositeDisposable, which leave clears before
 * it destroys the view models and disconnects, so reconnect is simply leave followed by a fresh
 * launch. Most LiveRoom members delegate to the room-wide view model or to the SDK context, so
 * those reading view models need a successful login first.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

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
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.network.LPRoomSocket;
import com.baijiayun.livecore.network.LPWebServerImpl;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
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
import com.baijiayun.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveEEViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPOnlineUserViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPStudyRoomViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPToolBoxViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPZXYBViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * An entered room. Launching it takes three steps, each reported to the launch listener: the HTTP
 * enter, the room-server login, then the room-wide view model (LPGlobalViewModel) starts; the
 * class state is that view model's. A member this room does not support throws
 * UnsupportedOperationException naming it.
 */
public class LiveRoomImpl implements LiveRoom {

    /**
     * Passed as totalStep to every onLaunchSteps call; steps 1 and 2 are reported in launch and
     * onRoomServerLogin, step 3 at the end of onRoomServerLogin.
     */
    static final int LAUNCH_STEPS = 3;
    /**
     * The room server's refusal of a login checked for a unique teacher (LiveSDK.checkTeacherUnique)
     * while that teacher is in the room.
     */
    static final int LOGIN_REFUSED_TEACHER_IN = 2;

    /**
     * Holds the web server, room server, enter data and AV manager that every view model built
     * here is given; its error callback forwards to roomListener and drops the error while no
     * listener is set.
     */
    private final LPSDKContextImpl sdkContext;
    /**
     * The HTTP enter over the room's web server, made again on each launch (reconnect gets a
     * fresh token).
     */
    private final Function<LPWebServerImpl, Observable<LPEnterRoomNative>> enterRequest;
    /**
     * Read when each SDK error arrives, not when the context is made, so a listener set after
     * launch still hears later errors.
     */
    private OnLiveRoomListener roomListener;
    /**
     * Assigned on each successful room-server login and set back to null by leave; leave uses a
     * non-null value as the sign that there are view models to destroy.
     */
    private LPGlobalViewModel globalViewModel;
    /**
     * This field and the view model fields below are assigned in onRoomServerLogin and destroyed
     * in leave; before the first login they are null.
     */
    private LPSpeakQueueViewModel speakQueueViewModel;
    private LPOnlineUserViewModel onlineUserViewModel;
    private LPChatViewModel chatViewModel;
    private LPDocListViewModel docListViewModel;
    private LPCloudFileViewModel cloudFileViewModel;
    private LPToolBoxViewModel toolBoxViewModel;
    private LPStudyRoomViewModel studyRoomViewModel;
    private LPLiveEEViewModel liveEEViewModel;
    /**
     * Built lazily by getMediaVM around the current globalViewModel and reset to null by leave, so
     * after a reconnect the next call wraps the new global view model.
     */
    private LPMediaViewModel mediaViewModel;
    /**
     * Unlike the others, made with the room rather than on login, so it is non-null from
     * construction and is untouched by leave and reconnect.
     */
    private final LPZXYBViewModel zxybViewModel = new LPZXYBViewModel();
    /**
     * Last broadcast status pushed by the room server; false until the first push and not reset by
     * leave.
     */
    private boolean broadcasting;
    /**
     * The launch's requests and the room's own subscriptions, cleared on leaving.
     */
    private final CompositeDisposable launch = new CompositeDisposable();

    /**
     * Only stores the enter request; nothing is sent until launch calls it.
     */
    public LiveRoomImpl(Context context, Function<LPWebServerImpl, Observable<LPEnterRoomNative>> enterRequest) {
        sdkContext = new LPSDKContextImpl(context, error -> {
            if (roomListener != null) {
                roomListener.onError(error);
            }
        });
        this.enterRequest = enterRequest;
    }

    /**
     * Enters the room, reporting each step to listener on the main thread.
     */
    public void launch(LPLaunchListener listener) {
        // Step 1 applies enterRequest to the context's web server, and the IO-to-main compose runs
        // the callbacks below on the main thread. The subscription is added to launch so leave can
        // cancel it mid-flight; a failed enter ends the launch with an enter-room failure carrying
        // the error's message.
        launch.add(enterRequest.apply(sdkContext.getWebServer())
                .compose(LPRxUtils.observableIO2Main())
                .subscribe(enterRoom -> {
                    // Hands the enter reply to the context before step 1 is reported and before
                    // the room-server login is started below.
                    sdkContext.onEnterRoom(enterRoom);
                    listener.onLaunchSteps(1, LAUNCH_STEPS);
                    // A reply with a null or empty room-server address stops the launch after step
                    // 1 with a room-server error, and no login is tried.
                    if (enterRoom.roomServer == null || enterRoom.roomServer.isEmpty()) {
                        listener.onLaunchError(LPError.getNewError(LPError.CODE_ERROR_ROOMSERVER_FAILED));
                        return;
                    }
                    // Step 2 logs in to the room server, and its callbacks are moved back to the
                    // main thread, where onRoomServerLogin builds the view models.
                    launch.add(sdkContext.loginRoomServer()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(login -> onRoomServerLogin(listener), error -> {
                                // On a failed login the socket is dropped before the error is
                                // reported, so a later launch starts from a disconnected context.
                                sdkContext.disconnect();
                                // Only a LoginRefusal whose code equals LOGIN_REFUSED_TEACHER_IN
                                // (2) becomes a login-conflict error. A refusal with code 1, or
                                // any other exception, maps to the generic room-server failure;
                                // both carry the error's message.
                                boolean teacherIn = error instanceof LPRoomSocket.LoginRefusal
                                        && ((LPRoomSocket.LoginRefusal) error).code == LOGIN_REFUSED_TEACHER_IN;
                                listener.onLaunchError(LPError.getNewError(teacherIn ? LPError.CODE_ERROR_ROOMSERVER_LOGIN_CONFLICT
                                        : LPError.CODE_ERROR_ROOMSERVER_FAILED, error.getMessage()));
                            }));
                }, error -> listener.onLaunchError(LPError.getNewError(LPError.CODE_ERROR_ENTER_ROOM_FAILURE, error.getMessage()))));
    }

    /**
     * The room server took the login: the room-wide view model starts, and hears the class end.
     */
    private void onRoomServerLogin(LPLaunchListener listener) {
        // Reported as soon as the login succeeded, before any view model is built.
        listener.onLaunchSteps(2, LAUNCH_STEPS);
        // The speak-queue view model is built and registered on the context first, because the
        // online-user view model below takes it as an argument.
        speakQueueViewModel = new LPSpeakQueueViewModel(sdkContext);
        sdkContext.setSpeakQueueVM(speakQueueViewModel);
        globalViewModel = new LPGlobalViewModel(sdkContext);
        // Takes the global view model's kick-out stream, so it must be built after
        // globalViewModel.
        onlineUserViewModel = new LPOnlineUserViewModel(sdkContext, speakQueueViewModel, globalViewModel.getObservableOfKickOut());
        chatViewModel = new LPChatViewModel(sdkContext, globalViewModel);
        docListViewModel = new LPDocListViewModel(sdkContext, globalViewModel);
        cloudFileViewModel = new LPCloudFileViewModel(sdkContext);
        toolBoxViewModel = new LPToolBoxViewModel(sdkContext, globalViewModel);
        studyRoomViewModel = new LPStudyRoomViewModel(sdkContext, globalViewModel);
        liveEEViewModel = new LPLiveEEViewModel(sdkContext);
        // Called only once every view model exists: onRoomLaunchSuccess first, then
        // onPostRoomLaunchSuccess.
        globalViewModel.onRoomLaunchSuccess();
        globalViewModel.onPostRoomLaunchSuccess();
        // Captured in a local so the class-end handler acts on this launch's view model and never
        // reads the field, which leave sets to null.
        LPGlobalViewModel roomViewModel = globalViewModel;
        // Keeps broadcasting in step with the room server's pushes; the subscription is disposed
        // with the rest of launch on leave.
        launch.add(sdkContext.getRoomServer().getObservableOfBroadcastStatus().subscribe(status -> broadcasting = status.isBroadcasting));
        // On class end the global view model is marked ended before the subscribers of its
        // class-end subject get 0, so they already see the ended state.
        launch.add(sdkContext.getRoomServer().getObservableOfClassEnd().subscribe(end -> {
            roomViewModel.setClassEnd();
            roomViewModel.getPublishSubjectClassEnd().onNext(0);
        }));
        // Step 3 and success are reported only after both subscriptions above are in place.
        listener.onLaunchSteps(3, LAUNCH_STEPS);
        listener.onLaunchSuccess(this);
    }

    /**
     * The room-wide view model (LPGlobalViewModel) of the entered room, whose members LiveRoom
     * delegates to; null before the room-server login.
     */
    public LPGlobalViewModel getGlobalViewModel() {
        return globalViewModel;
    }

    @Override
    public void reconnect(LPLaunchListener launchListener) {
        // Tears everything down, then runs a new enter request, so the listener sees steps 1 to 3
        // again and the view model getters return new instances after success.
        leave();
        launch(launchListener);
    }

    @Override
    public void quitRoom() {
        leave();
    }

    private void leave() {
        // Clearing first disposes pending enter and login requests and the room's subscriptions,
        // so none of them fires into the view models destroyed below. Unlike dispose, clear leaves
        // the container usable for the next launch.
        launch.clear();
        // Only a launch that reached the room-server login built view models; after a failed or
        // pending launch only the disconnect below runs.
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel.destroy();
            globalViewModel = null;
            // Only dropped, not destroyed here, so getMediaVM builds a new one around the next
            // global view model.
            mediaViewModel = null;
            chatViewModel.destroy();
            docListViewModel.destroy();
            cloudFileViewModel.destroy();
            toolBoxViewModel.destroy();
            studyRoomViewModel.destroy();
            liveEEViewModel.destroy();
            onlineUserViewModel.destroy();
            speakQueueViewModel.destroy();
            // Unregisters the destroyed speak queue from the context.
            sdkContext.setSpeakQueueVM(null);
        }
        // Runs whether or not the launch got as far as the login.
        sdkContext.disconnect();
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        roomListener = listener;
    }

    /**
     * Sent in the background; the reply carries nothing and a failure only goes to the log.
     */
    @Override
    public void uploadDeviceInfo(Map<String, String> deviceInfo) {
        // Needs getRoomInfo, so it is meant for after the enter reply. The request runs on an IO
        // thread, and its subscription is not added to launch, so leave does not cancel it.
        sdkContext.getWebServer()
                .requestUploadDeviceInfo(String.valueOf(getRoomInfo().roomId), sdkContext.getRoomToken(), deviceInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> {
                }, Throwable::printStackTrace);
    }

    // region room, users and roles
    @Override
    public LPRoomInfo getRoomInfo() {
        return sdkContext.getRoomInfo();
    }

    @Override
    public LPPartnerConfig getPartnerConfig() {
        return sdkContext.getPartnerConfig();
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return getRoomInfo().roomType;
    }

    @Override
    public LPConstants.TemplateType getTemplateType() {
        return getPartnerConfig().templateName;
    }

    @Override
    public LPConstants.SmallClassTemplateType getSmallClassTemplateType() {
        // Only a OneOnOne room maps to ONEONONE; every other room type, null included, gives
        // DEFAULT.
        return getRoomType() == LPConstants.LPRoomType.OneOnOne ? LPConstants.SmallClassTemplateType.ONEONONE
                : LPConstants.SmallClassTemplateType.DEFAULT;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return sdkContext.getCurrentUser();
    }

    @Override
    public IUserModel getPresenterUser() {
        // Needs a completed login, since speakQueueViewModel is null before it. Returns the
        // teacher only when the presenter id equals the teacher's user id; with no teacher, or
        // with someone else presenting, the result is null.
        String presenter = speakQueueViewModel.getPresenter();
        IUserModel teacher = sdkContext.getTeacherUser();
        return teacher != null && teacher.getUserId().equals(presenter) ? teacher : null;
    }

    @Override
    public boolean isTeacher() {
        // Counts teachers only; isTeacherOrAssistant asks the context instead.
        return getCurrentUser().type == LPConstants.LPUserType.Teacher;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return sdkContext.isTeacherOrAssistant();
    }

    @Override
    public boolean enableScreenShare() {
        // Follows the same role rule as isTeacherOrAssistant.
        return isTeacherOrAssistant();
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return sdkContext.isGroupTeacherOrAssistant();
    }

    /**
     * The room's students are divided into groups.
     */
    @Override
    public boolean isGroupClass() {
        // Reads the online-user view model, so it needs a completed login; an empty group list
        // means no groups.
        return !getOnlineUserVM().getGroupList().isEmpty();
    }

    @Override
    public boolean isNewGroupClass() {
        // Only the value 1 counts; 0 or any other value means not a new group class.
        return getRoomInfo().newGroupLive == 1;
    }

    /**
     * The room entered is no group's room within another (it has no parent room).
     */
    @Override
    public boolean isParentRoom() {
        return sdkContext.isBoundToOwnClass();
    }

    @Override
    /**
     * The room's teachers and assistants are its partner organisation's users (cloud files).
     */
    public boolean isOrganizationUser() {
        return isTeacherOrAssistant();
    }

    /**
     * Whether the room's broadcast with its partner room runs, as the room server last told (asked
     * once the room has a partner room: LPGlobalViewModel).
     */
    @Override
    public boolean isBroadcasting() {
        return broadcasting;
    }

    @Override
    public String getCustomizeTeacherLabel() {
        return getPartnerConfig().customizeTeacherLabel;
    }

    @Override
    public String getCustomizeAssistantLabel() {
        return getPartnerConfig().customizeAssistantLabel;
    }

    /**
     * An assistant's rights come from the room server (admin_auth); a teacher holds them all.
     */
    @Override
    public LPAdminAuthModel getAdminAuth() {
        // Any non-teacher gets the rights the global view model holds from the room server, which
        // needs a completed login. A teacher gets a new all-true model on each call.
        if (!isTeacher()) {
            return globalViewModel.getAdminAuth();
        }
        LPAdminAuthModel all = new LPAdminAuthModel();
        // The chained assignment sets all seven permissions to true; isCache stays false.
        all.documentUpload = all.painter = all.forbidChat = all.kickOut = all.cloudRecord = all.classStart = all.answer = true;
        return all;
    }

    @Override
    public boolean enableFixChatPanel1v1() {
        // Both must hold: a OneOnOne room and the partner flag. Any other room type gives false
        // whatever the flag says.
        return getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE
                && getPartnerConfig().enableFixChatPanel1v1;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        List<LPExpressionModel> expressions = sdkContext.getEnterRoomConfig().expressions;
        // A missing list gives a new empty list rather than null; otherwise the same list the
        // enter config holds is returned.
        return expressions == null ? new ArrayList<>() : expressions;
    }

    @Override
    public LPAwardConfig[] getAwardConfigs() {
        return getPartnerConfig().awardConfig;
    }
    // endregion

    // region class state: LPGlobalViewModel's
    @Override
    public boolean isClassStarted() {
        // The class-state members read globalViewModel directly, so they need a successful login;
        // before it, and after leave, the field is null.
        return globalViewModel.isClassStarted();
    }

    @Override
    public void requestClassStart() {
        // Goes to the room server directly, not through the global view model.
        sdkContext.getRoomServer().requestClassStart();
    }

    @Override
    public Observable<Integer> getObservableOfClassStart() {
        return globalViewModel.getPublishSubjectClassStart();
    }

    @Override
    public Observable<Integer> getObservableOfClassEnd() {
        return globalViewModel.getPublishSubjectClassEnd();
    }

    @Override
    public Observable<Integer> getObservableOfClassSwitch() {
        return globalViewModel.getPublishSubjectClassSwitch();
    }

    @Override
    public Observable<Long> getObservableOfRealStartTime() {
        return globalViewModel.getPublishSubjectOfRealStartTime();
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConflict() {
        return globalViewModel.getPublishSubjectOfLoginConflict();
    }

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserIn() {
        return globalViewModel.getPublishSubjectUserIn();
    }

    @Override
    public LPConstants.RoomLayoutMode getCurrentRoomLayout() {
        return globalViewModel.getRoomLayoutSwitchSubscribe();
    }

    @Override
    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return globalViewModel.getObservableOfRoomLayoutSwitch();
    }

    @Override
    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
        globalViewModel.requestRoomLayoutSwitch(mode);
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        return globalViewModel.getForbidRaiseHandStatus();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return globalViewModel.getObservableOfForbidRaiseHand();
    }

    @Override
    public void requestForbidRaiseHand(boolean forbid) {
        globalViewModel.requestForbidRaiseHand(forbid);
    }

    @Override
    public boolean getForbidAllChatStatus() {
        // This form checks the TYPE_GROUP forbid; the overload below takes any type.
        return globalViewModel.getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP);
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return globalViewModel.getObservableOfForbidAllChatStatus();
    }

    @Override
    public boolean getForbidAllChatStatus(LPConstants.LPForbidChatType type) {
        return globalViewModel.getForbidAllStatus(type);
    }

    @Override
    public boolean getForbidAllAudioStatus() {
        return globalViewModel.getForbidAllAudioStatus();
    }

    @Override
    public void requestForbidAllAudio(boolean forbid) {
        globalViewModel.requestForbidAllAudio(forbid);
    }

    @Override
    public boolean getForbidStudentSwitchPPTState() {
        return globalViewModel.getForbidStudentSwitchPPTState();
    }

    @Override
    public void requestForbidStudentSwitchPPT(boolean forbid) {
        globalViewModel.requestForbidStudentSwitchPPT(forbid);
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return globalViewModel.getObservableOfForbidAllAudioSubscribe();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
        return globalViewModel.getObservableOfForbidStudentSwitchPPT();
    }

    @Override
    public void quickMuteAllStudentMic(boolean mute) {
        globalViewModel.requestQuickMuteAllStudentMic(mute);
    }

    @Override
    public Observable<Boolean> getObservableOfQuickMuteAllStudentMic() {
        return globalViewModel.getObservableOfQuickMute();
    }

    @Override
    public LPDisableOtherStuVideoModel getDisableOtherStudentVideoData() {
        return globalViewModel.getDisableOtherStudentVideo();
    }

    @Override
    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
        return globalViewModel.getObservableOfDisableOtherStudentVideo();
    }

    /**
     * Whether the room may be recorded in the cloud (LPGlobalViewModel.canCloudRecord).
     */
    @Override
    public boolean isCloudRecord() {
        return globalViewModel.canCloudRecord();
    }

    @Override
    public LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus() {
        return globalViewModel.getCloudRecordStatus();
    }

    @Override
    public Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus() {
        return globalViewModel.getObservableOfCloudRecordStatus2();
    }

    @Override
    public void requestCloudRecord(LPConstants.CloudRecordStatus status) {
        globalViewModel.requestCloudRecord(status);
    }

    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        return globalViewModel.requestCloudRecordStartProcessing();
    }

    /**
     * Whether the room's recording so far has been made a playback yet, on the main thread.
     */
    @Override
    public Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus() {
        // A web request sent with the room id as text and the room token. Unlike uploadDeviceInfo,
        // the Observable is handed to the caller, who subscribes and disposes it.
        return sdkContext.getWebServer().requestPlaybackProcessStatus(String.valueOf(getRoomInfo().roomId), sdkContext.getRoomToken())
                .compose(LPRxUtils.observableIO2Main());
    }

    @Override
    public void requestMirrorMode(boolean horizontal, boolean vertical) {
        // Collects the number of each online user into a set, so a repeated number is sent once,
        // then asks the speak queue to mirror all of them.
        Set<String> userNumbers = new HashSet<>();
        for (IUserModel user : onlineUserViewModel.getOnlineUsers()) {
            userNumbers.add(user.getNumber());
        }
        speakQueueViewModel.requestMirrorMode(userNumbers, horizontal, vertical);
    }

    @Override
    public void requestMirrorMode(String userNumber, String userId, boolean horizontal, boolean vertical) {
        // Sends the one userNumber as a single-element set through the same speak-queue request.
        speakQueueViewModel.requestMirrorMode(Collections.singleton(userNumber), horizontal, vertical);
    }

    @Override
    public void requestDivideGroup(LPDivideGroupModel divideGroupModel) {
        globalViewModel.requestDivideGroup(divideGroupModel);
    }

    @Override
    public void requestKickOutUser(String userId, boolean isBlock, boolean notBlock) {
        globalViewModel.requestKickOutUser(userId, isBlock, notBlock);
    }

    @Override
    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel playerViewUpdateModel) {
        globalViewModel.requestPlayerViewUpdate(playerViewUpdateModel);
    }

    @Override
    public Map<String, String> getAuthPaintColor() {
        return globalViewModel.getAuthPaintColor();
    }

    @Override
    public void requestAuthPaintColor(Map<String, String> colorMap) {
        globalViewModel.requestAuthPaintColor(colorMap);
    }

    @Override
    public LPInteractionAwardModel getAwardValue() {
        return globalViewModel.getSubjectValueOfAward();
    }

    @Override
    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return globalViewModel.getPublishSubjectOfAward();
    }

    @Override
    public void requestAward(String userNumber, String key, Map<String, LPInteractionAwardModel.AwardValue> record, int count) {
        // This overload always throws UnsupportedOperationException; the overload taking user ids
        // sends the award.
        throw unsupported("requestAward");
    }

    @Override
    public void requestAward(String userNumber, List<String> userIds, String key, Map<String, LPAwardUserInfo> record) {
        // A null record is sent as an empty object. A map always serialises to a JSON object, so
        // getAsJsonObject succeeds.
        JsonObject recordJson = LPJsonUtils.gson.toJsonTree(record == null ? new HashMap<>() : record).getAsJsonObject();
        // The same record is also wrapped under a "record" key for record_all. For example, a
        // record {"u1": info} goes out as record {"u1": info} and record_all {"record": {"u1":
        // info}}.
        JsonObject recordAll = new JsonObject();
        recordAll.add("record", recordJson);
        JsonObject award = new JsonObject();
        award.addProperty("type", "award");
        award.addProperty("key", key);
        award.addProperty("to", userNumber);
        award.add("user_ids", LPJsonUtils.gson.toJsonTree(userIds));
        award.add("record", recordJson);
        award.add("record_all", recordAll);
        // Goes out through the room server as a broadcast named interaction.
        sdkContext.getRoomServer().requestBroadcastSend("interaction", award, true, true);
    }
    // endregion

    // region the room's parts
    @Override
    public ChatVM getChatVM() {
        // Apart from getZXYBVM, these getters return fields set at login, which are null before
        // the first one.
        return chatViewModel;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        return onlineUserViewModel;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueViewModel;
    }

    @Override
    public LPDocListViewModel getDocListVM() {
        return docListViewModel;
    }

    @Override
    public LPCloudFileViewModel getCloudFileVM() {
        return cloudFileViewModel;
    }

    @Override
    public LPToolBoxViewModel getToolBoxVM() {
        return toolBoxViewModel;
    }

    @Override
    public LPStudyRoomViewModel getStudyRoomVM() {
        return studyRoomViewModel;
    }

    @Override
    public ZXYBVM getZXYBVM() {
        return zxybViewModel;
    }

    @Override
    public LiveEEVM getLiveEEVM() {
        return liveEEViewModel;
    }

    @Override
    public MediaVM getMediaVM() {
        // Built on the first call around the current globalViewModel, so it needs a completed
        // login; leave resets the field, so the next call wraps the new global view model.
        if (mediaViewModel == null) {
            mediaViewModel = new LPMediaViewModel(globalViewModel);
        }
        return mediaViewModel;
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener) {
        // A new shape view model on each call; this room keeps no reference to it and never
        // destroys it.
        return new LPShapeViewModel(sdkContext, listener);
    }

    @Override
    public LPRecorder getRecorder() {
        // Taken from the context's AV manager on each call rather than held in a field here.
        return sdkContext.getAVManager().getRecorder();
    }

    @Override
    public LPPlayer getPlayer() {
        return sdkContext.getAVManager().getPlayer();
    }
    // endregion

    private static UnsupportedOperationException unsupported(String member) {
        // The message names the member; for example, unsupported("requestAward") gives
        // "LiveRoom.requestAward is not supported".
        return new UnsupportedOperationException("LiveRoom." + member + " is not supported");
    }
}
