/*
 * Drives the bottom menu bar of a group class room by sitting between a view and the live room.
 * User actions come in as method calls and go out either as values pushed onto the router's keyed
 * subjects or as requests to the live room. subscribe() listens to those subjects and to live room
 * observables, caches state (cloud record status, speak apply state, room layout, hands-up count,
 * media courseware flag) and pushes it back to the view, mostly on the Android main thread.
 * setRouter must run before subscribe or any action, because every method dereferences the router.
 * destroy disposes all subscriptions and nulls the router, view and context, so any later call
 * throws a NullPointerException.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BottomMenuPresenter implements BottomMenuContract.Presenter {
    private Context context;
    private IRouter iRouter;
    private BottomMenuContract.View view;
    /**
     * One handle per subscription so destroy can dispose each one. The cloud-record-allowed and
     * cloud-record-process handles are reassigned on every call to changeRecordStatus or
     * startNewCloudRecord.
     */
    private Disposable disposableOfChat, disposableOfFloatChat, disposableOfUserList, disposableOfCloudRecord, disposableOfForbidHandsUp, disposableOfMsgReceived,
            disposableOfRoomLayoutSwitch, disposableOfSpeakResponse, disposableOfMicOn, disposableOfCameraOn, disposableOfCloudRecordAllowed,
            disposableOfSpeakApplyDeny, disposableOfSpeakApply, disposableOfSpeakResponseNoFilter, disposableOfMuteAll, disposableOfUserRemove, disposableOfUserAdd,
            disposableOfStatusTutor, disposableOfBonusPointsAdd, disposableOfCloudRecordProcess;

    /**
     * Holds only the two media player window subscriptions made at the end of subscribe; destroy
     * disposes it as a whole.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Last known room layout, seeded in subscribe and updated by the layout switch observable;
     * navigateToGalleryMode toggles relative to this value.
     */
    private LPConstants.RoomLayoutMode currLayoutCategory = LPConstants.RoomLayoutMode.BOARD;
    /**
     * Local copy of the cloud record state. A status of 0 is treated as not recording,
     * pauseCloudRecord writes 2, and for teachers and assistants the server's model replaces the
     * whole object in subscribe.
     */
    private LPCloudRecordModel.LPRecordValueModel cloudRecordStatus = new LPCloudRecordModel.LPRecordValueModel(false);
    /**
     * Speak apply state: speakApply moves None to Applying and back. Timeout, server denial,
     * rejection or mic off return it to None, and agreement or mic on set Speaking.
     */
    private SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;
    /**
     * Ensures the cloud record hint is shown at most once, whether the first recording status of 1
     * comes from the initial read or from the observable.
     */
    private boolean isFirstCallRecordStatus = true;
    /**
     * Pending hands-up counter: raised on every speak apply, lowered on every speak response,
     * never below zero.
     */
    private int hansUpCount;

    /**
     * Set true by any openMediaPlayerWindow event and false by any closeMediaPlayerWindow event;
     * read through isMediaCoursewarePlaying.
     */
    private boolean isMediaCoursewarePlaying;


    /**
     * The router is not passed here; setRouter supplies it before use.
     */
    BottomMenuPresenter(BottomMenuContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void changeForbidHandsUpStatus() {
        // Toggles the forbid state using the last ForbidHandsUp value. Null or FALSE requests
        // forbid true, and TRUE requests false. The subject is kept current by the forbid
        // observable registered in subscribe.
        Object status = iRouter.getSubjectByKey(EventKey.ForbidHandsUp).getValue();
        iRouter.getLiveRoom().requestForbidRaiseHand(status == null || status.equals(Boolean.FALSE));
    }

    @Override
    public void changeRecordStatus() {
        // Only a status of 0 starts recording; any other value, such as 1 or the paused value 2,
        // stops it.
        if (cloudRecordStatus.status == 0) {
            // Asks the server for the playback process state before recording. throttleFirst
            // passes only the first emission in each one-second window.
            disposableOfCloudRecordAllowed = iRouter.getLiveRoom()
                    .requestPlaybackProcessStatus()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(processStatusModel -> {
                        int status = processStatusModel.status;

                        // Status 0 records at once. Status 1 records at once for a short-term
                        // class but asks a long-term class through the restart dialog. Status 2 is
                        // handled below, and any other value does nothing.
                        if (status == 0) {
                            iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                        } else if (status == 1) {
                            if (processStatusModel.isLongTermClass()) {
                                view.showCloudRecordRestartDialog();
                            } else {
                                iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            }
                        } else if (status == 2) {//已经生成回放
                            if (processStatusModel.isLongTermClass()) {//长期班
                                iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            } else {//短期班
                                view.showShortTermClassAlreadyHasPlayback();
                            }
                        }
                    });
        } else {
            stopCloudRecord();
        }
    }

    @Override
    public void continueCloudRecord() {
        // Resumes recording directly without checking the playback process state.
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
    }

    @Override
    public void destroy() {
        // Every named subscription is disposed here, followed by the composite one.
        RxUtils.dispose(disposableOfChat);
        RxUtils.dispose(disposableOfFloatChat);
        RxUtils.dispose(disposableOfUserList);
        RxUtils.dispose(disposableOfCloudRecord);
        RxUtils.dispose(disposableOfForbidHandsUp);
        RxUtils.dispose(disposableOfMsgReceived);
        RxUtils.dispose(disposableOfRoomLayoutSwitch);
        RxUtils.dispose(disposableOfSpeakResponse);
        RxUtils.dispose(disposableOfMicOn);
        RxUtils.dispose(disposableOfCameraOn);
        RxUtils.dispose(disposableOfCloudRecordAllowed);
        RxUtils.dispose(disposableOfSpeakApplyDeny);
        RxUtils.dispose(disposableOfSpeakApply);
        RxUtils.dispose(disposableOfSpeakResponseNoFilter);
        RxUtils.dispose(disposableOfMuteAll);
        RxUtils.dispose(disposableOfUserRemove);
        RxUtils.dispose(disposableOfUserAdd);
        RxUtils.dispose(disposableOfStatusTutor);
        RxUtils.dispose(disposableOfBonusPointsAdd);
        RxUtils.dispose(disposableOfCloudRecordProcess);
        compositeDisposable.dispose();

        // Nulling these makes any later call fail, so the owner must stop using the presenter
        // after this.
        iRouter = null;
        view = null;
        context = null;

    }

    @Override
    public void exit() {
        // Only emits on CloseDialog; whoever listens to that subject does the actual closing.
        iRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public CloudRecordStatus getCloudRecordStatus() {
        // Converts the cached raw model into the CloudRecordStatus enum through its static helper.
        return CloudRecordStatus.getCloudRecordStatus(cloudRecordStatus);
    }

    @Override
    public boolean isMediaCoursewarePlaying() {
        return isMediaCoursewarePlaying;
    }

    @Override
    public void navigateToBonusPoints() {
        iRouter.getSubjectByKey(EventKey.ShowBonusPointWindow).onNext(true);
    }

    @Override
    public void navigateToChat() {
        // Toggles chat visibility: null or FALSE emits true, and TRUE emits false. The DisplayChat
        // listener in subscribe then updates the view.
        Object value = iRouter.getSubjectByKey(EventKey.DisplayChat).getValue();
        iRouter.getSubjectByKey(EventKey.DisplayChat).onNext(value == null || value.equals(Boolean.FALSE));
    }

    @Override
    public void navigateToEyeCare(boolean isDisplay) {
        iRouter.getSubjectByKey(EventKey.DisplayEyeCare).onNext(isDisplay);
    }

    @Override
    public void navigateToGalleryMode() {
        // Requests the opposite layout: GALLERY becomes BOARD, anything else becomes GALLERY.
        // currLayoutCategory changes only when the server's layout switch event arrives.
        iRouter.getLiveRoom().requestRoomLayoutSwitch(currLayoutCategory == LPConstants.RoomLayoutMode.GALLERY ? LPConstants.RoomLayoutMode.BOARD : LPConstants.RoomLayoutMode.GALLERY);
    }

    @Override
    public void navigateToHomework() {
        iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
    }

    @Override
    public void navigateToUserList() {
        // Null or Close opens the user list; any other UserStatus value closes it.
        Object value = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();

        if (value == null || value == UserStatus.Close)
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.UserList);
        else {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
        }
    }

    @Override
    public void pauseCloudRecord() {
        // Writes the paused value locally before the request so changeRecordStatus sees a non-zero
        // status and would stop; the next server emission overwrites it.
        cloudRecordStatus.status = 2;
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Paused);
    }

    @Override
    public void quickMuteAllStudentMic(boolean isMuteAll) {
        iRouter.getLiveRoom().quickMuteAllStudentMic(isMuteAll);
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
    }

    @Override
    public boolean showCloudRecord() {
        // The button shows only if cloud recording is on, the room is not a study room and the
        // partner config does not disable record status.
        return iRouter.getLiveRoom().isCloudRecord() && !iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom() && !iRouter.getLiveRoom().getPartnerConfig().disableRecordStatus();
    }

    @Override
    public void speakApply() {
        // Before class starts, tapping only shows a reminder and resets the button;
        // speakApplyStatus is left unchanged.
        if (!iRouter.getLiveRoom().isClassStarted()) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_closed_class_not_start_error));
            view.showSpeakApplyNormal();
            return;
        }

        // Only None and Applying are handled, so a tap while Speaking does nothing.
        if (speakApplyStatus == SpeakApplyStatus.None) {
            //进行申请
            iRouter.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                @Override
                public void onTimeCountDown(int second, int totalSecond) {
                    // Each tick rechecks the forbid flag. If hands-up becomes forbidden mid-apply,
                    // the apply is cancelled and the button disabled; otherwise the view gets
                    // totalSecond - second, e.g. 30 - 10 = 20 with a total of 30.
                    if (iRouter.getLiveRoom().getForbidRaiseHandStatus()) {
                        speakApplyStatus = SpeakApplyStatus.None;
                        iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                        view.showSpeakApplyDisable();
                    } else {
                        view.showSpeakApplyCountDown(totalSecond - second, totalSecond);
                    }
                }

                @Override
                public void onTimeOut() {
                    // Timeout counts as no answer: state returns to None and the apply is
                    // cancelled before the reminder text is chosen by the forbid flag.
                    speakApplyStatus = SpeakApplyStatus.None;
                    iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                    if (iRouter.getLiveRoom().getForbidRaiseHandStatus()) {//禁止举手
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_forbid_send_message));
                        view.showSpeakApplyDisable();
                    } else {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                        view.showSpeakApplyNormal();
                    }
                }
            });
            speakApplyStatus = SpeakApplyStatus.Applying;
        } else if (speakApplyStatus == SpeakApplyStatus.Applying) { //取消申请
            speakApplyStatus = SpeakApplyStatus.None;
            iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
            view.showSpeakApplyNormal();
        }
    }

    @Override
    public void startNewCloudRecord() {
        // Asks the server to start processing a new record. On the first result it disposes its
        // own subscription and then requests recording, so one call yields one recording request.
        disposableOfCloudRecordProcess = iRouter.getLiveRoom().requestCloudRecordStartProcessing()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resModel -> {
                    LPRxUtils.dispose(disposableOfCloudRecordProcess);
                    iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                });

    }

    @Override
    public void stopCloudRecord() {
        // Writes 0 locally before the request so a following changeRecordStatus takes the start
        // path.
        cloudRecordStatus.status = 0;
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Stopped);
    }

    @Override
    public void subscribe() {
        // Mirrors the DisplayChat subject into the view, including toggles made by navigateToChat.
        disposableOfChat = iRouter.getSubjectByKey(EventKey.DisplayChat)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShow ->
                        view.showChatWindowShowingStatus(isShow));

        disposableOfFloatChat = iRouter.getSubjectByKey(EventKey.DisplayFloatChat)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShow ->
                        view.showFloatChatWindowShowingStatus(isShow));

        // Any status other than Close counts as open, and opening the list also hides the hands-up
        // badge.
        disposableOfUserList = iRouter.getSubjectByKey(EventKey.DisplayUserList)
                .ofType(UserStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    view.showUserListWindowShowingStatus(status != UserStatus.Close);
                    if (status != UserStatus.Close) {
                        view.hideHandsUpCount();
                    }
                });

        // Cloud record state is tracked only for teachers and assistants; other users keep the
        // default model.
        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            //注册云录制开始结束消息
            disposableOfCloudRecord = iRouter.getLiveRoom().getObservableOfCloudRecordStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordStatus -> {
                        // The server model replaces the cached one; the hint appears the first
                        // time a status of 1 arrives.
                        cloudRecordStatus = recordStatus;
                        if (isFirstCallRecordStatus && recordStatus.status == 1) {
                            isFirstCallRecordStatus = false;
                            view.showCloudRecordHint();
                        }
                        view.showRecordingStatus(cloudRecordStatus);
                    });

            // Reads the current status at once so the view is correct before any emission. On this
            // path the hint also requires cloud recording to be enabled.
            LPCloudRecordModel.LPRecordValueModel status = cloudRecordStatus = iRouter.getLiveRoom().getCloudRecordStatus();
            if (isFirstCallRecordStatus && status.status == 1) {
                isFirstCallRecordStatus = false;
                if (iRouter.getLiveRoom().isCloudRecord())
                    view.showCloudRecordHint();
            }
            view.showRecordingStatus(cloudRecordStatus);
            view.showCloudRecordButton(showCloudRecord());
        }

        disposableOfForbidHandsUp = iRouter.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Republishes the server flag on ForbidHandsUp so changeForbidHandsUpStatus
                    // toggles from the latest value. A student who is already speaking gets the
                    // disabled button instead of the forbid state.
                    iRouter.getSubjectByKey(EventKey.ForbidHandsUp).onNext(status);
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student && speakApplyStatus == SpeakApplyStatus.Speaking) {
                        view.showSpeakApplyDisable();
                    } else {
                        view.showForbidHandsUpStatus(status);
                    }
                });
        // Initial forbid state, shown before any emission.
        view.showForbidHandsUpStatus(iRouter.getLiveRoom().getForbidRaiseHandStatus());

        disposableOfRoomLayoutSwitch = iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(layoutMode -> {
                    currLayoutCategory = layoutMode;
                    view.showGalleryModel(layoutMode == LPConstants.RoomLayoutMode.GALLERY);
                });
        // Initial layout, read from the live room so navigateToGalleryMode toggles correctly
        // before any switch event.
        currLayoutCategory = iRouter.getLiveRoom().getCurrentRoomLayout();
        view.showGalleryModel(currLayoutCategory == LPConstants.RoomLayoutMode.GALLERY);

        //注册消息响应
        disposableOfSpeakResponse = iRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakResponse()
                .filter(pair -> pair.getUser().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())
                        && !iRouter.getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Only responses about the current user pass the filter, and only for
                    // non-teacher, non-assistant users. Agreement disables the button and sets
                    // Speaking. A rejection resets the state, but the reminder and button reset
                    // appear only when another user sent the response.
                    if (pair.isApplyAgreed()) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_agree));
                        view.showSpeakApplyDisable();
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    } else {
                        speakApplyStatus = SpeakApplyStatus.None;
                        if (!pair.getSenderUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                            view.showSpeakApplyNormal();
                        }
                    }
                });

        disposableOfSpeakApply = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakApplyModel -> {
                    // Every apply from any user raises the count. The remind badge appears only
                    // while the user list is closed, with the applicant's name.
                    hansUpCount++;

                    Object value = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (value == null || value == UserStatus.Close) {
                        view.showHandsUpRemind(hansUpCount, lpSpeakApplyModel.getUser().getName());
                    }
                });

        disposableOfSpeakResponseNoFilter = iRouter.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Listens to the same speak response stream without the filter. Any response
                    // lowers the count, floored at zero. With a count of 2, a response leaves 1
                    // and, if the list is closed, shows 1 with that user's name; at 0 the badge
                    // hides.
                    if (hansUpCount >= 1) {
                        hansUpCount--;
                    }

                    Object value = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (value != null && value != UserStatus.Close)
                        return;

                    if (hansUpCount > 0) {
                        view.showHandsUpRemind(hansUpCount, pair.getUser().getName());
                    } else {
                        view.hideHandsUpCount();
                    }
                });

        disposableOfSpeakApplyDeny = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakApplyDenyModel -> {
                    // A server denial returns to None, cancels the local apply and restores the
                    // normal button.
                    speakApplyStatus = SpeakApplyStatus.None;
                    iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                    iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_closed_by_server));
                    view.showSpeakApplyNormal();
                });

        disposableOfMicOn = iRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Mic status is shown for every user, but the speak apply state below changes
                    // only for students.
                    view.showMicStatus(result);

                    if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student) {
                        return;
                    }

                    // For a student, mic on means Speaking and mic off means None. The button
                    // stays disabled while speaking or while hands-up is forbidden.
                    if (result) {
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    } else {
                        speakApplyStatus = SpeakApplyStatus.None;
                    }
                    //如果处于禁止举手状态或正在发言
                    if (iRouter.getLiveRoom().getForbidRaiseHandStatus() || result)
                        view.showSpeakApplyDisable();
                    else
                        view.showSpeakApplyNormal();
                });

        disposableOfCameraOn = iRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.showCameraStatus(result);
                });

        // The filter runs after observeOn, on the main thread. In a gallery study-room layout, the
        // current student leaving the active users re-enables the button unless hands-up is
        // forbidden.
        disposableOfUserRemove = iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .subscribe(result -> {
                    if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && TextUtils.equals(result.user.userId, iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                        if (!iRouter.getLiveRoom().getForbidRaiseHandStatus())
                            view.showSpeakApplyNormal();
                    }
                });

        disposableOfUserAdd = iRouter.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .subscribe(result -> {
                    // In a gallery study-room layout, the button is disabled when the current
                    // student joins the active users or when hands-up is forbidden.
                    if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && (TextUtils.equals(result.user.userId, iRouter.getLiveRoom().getCurrentUser().getUserId()) || iRouter.getLiveRoom().getForbidRaiseHandStatus())) {
                        view.showSpeakApplyDisable();
                    }
                });

        // There is no observeOn here, so the view is called on whichever thread emits on
        // ChatMessageReceived.
        disposableOfMsgReceived = iRouter.getSubjectByKey(EventKey.ChatMessageReceived)
                .ofType(Boolean.class)
                .subscribe(result -> {
                    view.showChatWindowRedPoint(result);
                });

        disposableOfMuteAll = iRouter.getLiveRoom().getObservableOfQuickMuteAllStudentMic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isMuteAll -> {
                    view.showMuteAllStateChange(isMuteAll);
                });

        // The role filter runs before the type filter. An empty or null tutor id passes true to
        // the view, and any other id passes false.
        disposableOfStatusTutor = iRouter.getSubjectByKey(EventKey.StudyStatusTutor)
                .filter(o -> iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant())
                .ofType(String.class)
                .subscribe(tutorId -> {
                    view.showUserListStatus(TextUtils.isEmpty(tutorId));
                });

        disposableOfBonusPointsAdd = iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfBonusPointsAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.showBonusPointsAdd(result);
                });

        // The payload of either media player event is ignored; only the event's arrival sets the
        // flag.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.openMediaPlayerWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    isMediaCoursewarePlaying = true;
                }));

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    isMediaCoursewarePlaying = false;
                }));


    }
}
