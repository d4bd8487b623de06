/*
 * Keeps two queues by user id, pending applies and users on stage, plus the mirror, mix and WebRTC
 * modes. All of these are fed by room-server events observed on the main thread and republished
 * through this class's own subjects. The constructor subscribes first and then asks the server for
 * the drawing list, the stage list and three cached broadcasts, so the answers find their
 * handlers. Answers sent from this entry go through respond, which also applies them here at once.
 * A student's own apply runs a one-second countdown that ends on an answer to it, a denial, a
 * cancel or the time out.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.google.gson.JsonObject;
import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The speak queue (hands up, speakers, presenter) of a room over the room server: a student
 * applies, the teachers and assistants hear the apply and answer it, and everyone hears the
 * answer and the end of each speaking, which keep the list of users on stage. The presenter is the
 * room's teacher; the mirror modes are the room's "mirror_mode" broadcast, the mix mode (the
 * speakers mixed into one stream, {on, presenter}) its "mix_mode" broadcast and its WebRTC mode
 * its "webrtc_mode" broadcast; an "as_camera_stop" broadcast ({user_id}) stops that user's phone
 * camera (an entry as_camera, which stands in for its user: getReplacedUser()).
 */
public class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {

    /**
     * How long an apply waits for its answer, in seconds.
     */
    static final int SPEAK_APPLY_TIME_OUT = 30;
    /**
     * Keys of the room broadcasts read here; the first three are also requested from the broadcast
     * cache in the constructor, as_camera_stop is not.
     */
    static final String MIRROR_MODE_KEY = "mirror_mode";
    static final String MIX_MODE_KEY = "mix_mode";
    static final String WEBRTC_MODE_KEY = "webrtc_mode";
    static final String AS_CAMERA_STOP_KEY = "as_camera_stop";

    /** Applies not answered yet, by user id. */
    private final Map<String, LPMediaModel> applies = new LinkedHashMap<>();
    /** The users on stage, by user id. */
    private final Map<String, IMediaModel> activeUsers = new LinkedHashMap<>();
    /**
     * User numbers, not ids, mirrored each way; each mirror-mode broadcast refills both sets, and
     * the getters hand out these sets themselves.
     */
    private final Set<String> horizontalMirrorModeSet = new LinkedHashSet<>();
    private final Set<String> verticalMirrorModeSet = new LinkedHashSet<>();
    /**
     * Plain publish subjects, so only events after subscription arrive; the drawing list alone is
     * a BehaviorSubject that replays its latest value, an empty list at first.
     */
    private final PublishSubject<IMediaModel> speakApply = PublishSubject.create();
    private final PublishSubject<IMediaModel> speakResponse = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaControl = PublishSubject.create();
    private final PublishSubject<IMediaModel> speakApplyDeny = PublishSubject.create();
    private final PublishSubject<IMediaModel> speakApplyResult = PublishSubject.create();
    private final PublishSubject<List<IMediaModel>> activeUserList = PublishSubject.create();
    private final PublishSubject<String> presenterChange = PublishSubject.create();
    private final PublishSubject<LPMirrorModeModel> mirrorMode = PublishSubject.create();
    private final PublishSubject<String> stopAsCamera = PublishSubject.create();
    private final PublishSubject<IUserModel> mixModePresenterChange = PublishSubject.create();
    private final PublishSubject<Integer> webrtcMode = PublishSubject.create();
    private final BehaviorSubject<List<String>> studentDrawingAuth = BehaviorSubject.createDefault(new ArrayList<>());
    /**
     * Last mix-mode state; mixModePresenter holds the previous presenter, which is needed to tell
     * a change from a first setting.
     */
    private boolean mixModeOn;
    private IUserModel mixModePresenter;
    /**
     * The running apply countdown, non-null from requestSpeakApply until it ends; onSpeakResponse
     * uses it to tell whether the current user is still waiting on an answer.
     */
    private Disposable applyCountDown;
    /**
     * Set once here from the teacher user, null when the context has no teacher.
     */
    private String presenter;

    public LPSpeakQueueViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        LPUserModel teacher = sdkContext.getTeacherUser();
        presenter = teacher == null ? null : teacher.getUserId();
        sdkContext.getRoomServer().getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onSpeakApply);
        sdkContext.getRoomServer().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onSpeakResponse);
        sdkContext.getRoomServer().getObservableOfSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(deny -> {
                    // A denial also ends the current countdown, so the time out will not report a
                    // refusal of its own afterwards.
                    stopApplyCountDown();
                    speakApplyDeny.onNext(deny);
                });
        sdkContext.getRoomServer().getObservableOfMediaControl()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(mediaControl::onNext);
        sdkContext.getRoomServer().getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(list -> {
                    // A stage list replaces the whole index rather than merging into it; entries
                    // keep the list's order.
                    activeUsers.clear();
                    for (LPMediaModel media : list.activeUsers) {
                        activeUsers.put(media.user.getUserId(), media);
                    }
                    activeUserList.onNext(new ArrayList<>(activeUsers.values()));
                });
        // Live broadcasts and cache answers reach the same handler, so a cached mode is applied
        // like a live one; a message lacking key or value is dropped before the main-thread hop.
        Observable.merge(sdkContext.getRoomServer().getObservableOfBroadcastReceive().toObservable(),
                        sdkContext.getRoomServer().getObservableOfBroadcastCache().toObservable())
                .filter(model -> model.data != null && model.data.has("key") && model.data.has("value"))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBroadcast);
        // Only lists that are present replace the drawing list; the BehaviorSubject keeps the
        // newest one for getStudentDrawingAuthList.
        sdkContext.getRoomServer().getObservableOfStudentDrawingAuth()
                .filter(model -> model.userNumberList != null)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> studentDrawingAuth.onNext(model.userNumberList));
        // These requests follow the subscriptions above, so their answers have a handler; the
        // drawing list is asked for with an empty model.
        sdkContext.getRoomServer().requestStudentDrawingAuth(false, new LPReRoomStudentAuthModel());
        sdkContext.getRoomServer().requestActiveUsers();
        sdkContext.getRoomServer().requestBroadcastCache(MIRROR_MODE_KEY);
        sdkContext.getRoomServer().requestBroadcastCache(MIX_MODE_KEY);
        sdkContext.getRoomServer().requestBroadcastCache(WEBRTC_MODE_KEY);
    }

    /**
     * The class has started: the queue starts from it (the global view model calls this before it
     * tells the class-start observers). Applies of the time before are void.
     */
    public void onClassStart() {
        // Only the local applies are cleared; the stage list is asked for again, not cleared, so
        // it stays until the server's answer replaces it.
        applies.clear();
        requestActiveUsers();
    }

    private void onSpeakApply(LPMediaModel apply) {
        // SPEAK_APPLY adds or replaces the user's pending apply. Any other state counts as a
        // withdrawal and is reported only when an apply was pending, so repeated or stray cancels
        // are dropped.
        if (apply.speakState == LPMediaModel.SPEAK_APPLY) {
            applies.put(apply.user.getUserId(), apply);
            speakApply.onNext(apply);
        } else if (applies.remove(apply.user.getUserId()) != null) {
            // a cancel ends the apply as an answer (of the user itself) would
            apply.senderUserId = apply.user.getUserId();
            speakResponse.onNext(apply);
        }
    }

    /**
     * Any response ends the user's pending apply; an agreeing one puts the response itself on
     * stage as that user's media model, any other takes the user off. Example: agreeing for u1
     * adds u1, and a later refusing one removes it.
     */
    private void onSpeakResponse(LPMediaModel response) {
        String userId = response.user.getUserId();
        applies.remove(userId);
        if (response.isApplyAgreed()) {
            activeUsers.put(userId, response);
        } else {
            activeUsers.remove(userId);
        }
        // Only the current user's own answer, and only while its countdown runs, ends the
        // countdown and goes to speakApplyResult; an answer after the time out is not reported
        // there.
        if (userId.equals(getLPSDKContext().getCurrentUser().getUserId()) && applyCountDown != null) {
            stopApplyCountDown();
            speakApplyResult.onNext(response);
        }
        speakResponse.onNext(response);
        // Every response republishes the whole stage list, even when nothing changed;
        // LPOnlineUserViewModel diffs it.
        activeUserList.onNext(new ArrayList<>(activeUsers.values()));
    }

    private void onBroadcast(LPJsonModel broadcast) {
        // Keys other than the four handled here are ignored.
        switch (broadcast.data.get("key").getAsString()) {
            case MIRROR_MODE_KEY:
                onMirrorMode(broadcast);
                break;
            case MIX_MODE_KEY: {
                if (!broadcast.data.get("value").isJsonObject()) {
                    // an empty cache: no mix mode set yet
                    break;
                }
                JsonObject value = broadcast.data.getAsJsonObject("value");
                // A missing "on" counts as off, and a missing presenter below gives null.
                mixModeOn = value.has("on") && value.get("on").getAsBoolean();
                IUserModel presenter = value.has("presenter") ? LPJsonUtils.parseJsonObject(value.getAsJsonObject("presenter"), LPUserModel.class) : null;
                // The presenter change fires only while mix mode is on and the old and new
                // presenters are both known with different ids; the first presenter seen is only
                // stored. Example: stored u1 with {on: true, presenter: u2} fires u2, while {on:
                // false, presenter: u2} fires nothing but still stores u2.
                if (mixModeOn && presenter != null && mixModePresenter != null && !presenter.getUserId().equals(mixModePresenter.getUserId())) {
                    mixModePresenterChange.onNext(presenter);
                }
                mixModePresenter = presenter;
                break;
            }
            case WEBRTC_MODE_KEY:
                // An empty string value is skipped; any other primitive is read as an integer
                // mode.
                if (broadcast.data.get("value").isJsonPrimitive() && !broadcast.data.get("value").getAsString().isEmpty()) {
                    webrtcMode.onNext(broadcast.data.get("value").getAsInt());
                }
                break;
            case AS_CAMERA_STOP_KEY: {
                // Only the phone-camera entry standing in for the named user reacts; every other
                // entry ignores the broadcast.
                String userId = broadcast.data.getAsJsonObject("value").get("user_id").getAsString();
                if (isReplacedUser() && userId.equals(me().getUserId())) {
                    stopAsCamera.onNext(userId);
                }
                break;
            }
            default:
                break;
        }
    }

    private void onMirrorMode(LPJsonModel broadcast) {
        if (!broadcast.data.get("value").isJsonObject()) {
            // an empty cache: no mirror modes set yet
            return;
        }
        LPMirrorModeModel model = LPJsonUtils.parseJsonObject(broadcast.data.getAsJsonObject("value"), LPMirrorModeModel.class);
        // The broadcast carries both full lists, so both sets are cleared and refilled rather than
        // merged.
        horizontalMirrorModeSet.clear();
        verticalMirrorModeSet.clear();
        horizontalMirrorModeSet.addAll(model.horizontalUserNumbers);
        verticalMirrorModeSet.addAll(model.verticalUserNumbers);
        mirrorMode.onNext(model);
    }

    private void stopApplyCountDown() {
        // Also nulls the field, so a later answer is not taken as the result of an apply that has
        // ended.
        LPRxUtils.dispose(applyCountDown);
        applyCountDown = null;
    }

    private LPUserModel me() {
        return getLPSDKContext().getCurrentUser();
    }

    /**
     * A student puts a hand up; listener hears each second left and the time out, after which
     * the apply is cancelled and its result is a refusal.
     */
    @Override
    public void requestSpeakApply(OnSpeakApplyCountDownListener listener) {
        // A new apply replaces any running countdown before the apply is sent.
        stopApplyCountDown();
        getLPSDKContext().getRoomServer().requestSpeakApply(new LPMediaModel(me(), LPMediaModel.SPEAK_APPLY, false, false));
        // interval emits 0, 1, 2 and so on, one per second; take stops after SPEAK_APPLY_TIME_OUT
        // ticks, the last at 30 seconds.
        applyCountDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(SPEAK_APPLY_TIME_OUT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    // Example: tick 0, after 1 s, gives 29 left; tick 29 gives 0, which is the
                    // time out.
                    int timeLeft = SPEAK_APPLY_TIME_OUT - second.intValue() - 1;
                    listener.onTimeCountDown(timeLeft, SPEAK_APPLY_TIME_OUT);
                    if (timeLeft == 0) {
                        // The time out withdraws the apply through cancelSpeakApply, which also
                        // stops this countdown, then reports a local SPEAK_DISAGREE as the result,
                        // and only then tells the listener.
                        cancelSpeakApply();
                        speakApplyResult.onNext(new LPMediaModel(me(), LPMediaModel.SPEAK_DISAGREE, false, false));
                        listener.onTimeOut();
                    }
                });
    }

    /**
     * Takes the hand down: an apply is cancelled, a speaking ended.
     */
    @Override
    public void cancelSpeakApply() {
        stopApplyCountDown();
        // A user on stage puts the hand down by ending its speaking for everyone through respond;
        // a user not on stage sends a cancel instead.
        if (activeUsers.containsKey(me().getUserId())) {
            respond(new LPMediaModel(me(), LPMediaModel.SPEAK_END, false, false));
        } else {
            getLPSDKContext().getRoomServer().requestSpeakApply(new LPMediaModel(me(), LPMediaModel.SPEAK_CANCEL, false, false));
        }
    }

    private void answerApply(String userId, int speakState, boolean audioOn) {
        LPMediaModel apply = applies.get(userId);
        // Nothing happens for an unknown or already answered apply, or when the caller is neither
        // teacher nor assistant of the room or group; && binds tighter, so the test reads as null
        // apply or no role.
        if (apply == null || !getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return;
        }
        // The answer reuses the applicant's stored user model, with video off.
        respond(new LPMediaModel(apply.user, speakState, audioOn, false));
    }

    /**
     * Sends the answer or end of a speaking to the others, and takes it here at once.
     */
    private void respond(LPMediaModel response) {
        // Sent, then applied here at once, so this entry's queues and listeners change without
        // waiting for the server.
        getLPSDKContext().getRoomServer().requestSpeakResponse(response);
        onSpeakResponse(response);
    }

    /**
     * Lets the applying user speak, audio on.
     */
    @Override
    public void agreeSpeakApply(String userId) {
        answerApply(userId, LPMediaModel.SPEAK_AGREE, true);
    }

    @Override
    public void disagreeSpeakApply(String userId) {
        // A refusal, audio off, with the same checks as agreeing.
        answerApply(userId, LPMediaModel.SPEAK_DISAGREE, false);
    }

    /**
     * Turns a speaker's media on or off; both off ends the speaking.
     */
    @Override
    public void controlRemoteSpeak(String userId, boolean videoOn, boolean audioOn) {
        // Only users on stage can be controlled, and only by a teacher or assistant of the room or
        // group.
        IMediaModel speaker = activeUsers.get(userId);
        if (speaker == null || !getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return;
        }
        LPUserModel user = LPUserModel.newLPUserModel(speaker.getUser());
        // Both off ends the speaking through respond, updating the stage here; any other mix is a
        // media-control request that leaves the stage list as it is.
        if (!videoOn && !audioOn) {
            respond(new LPMediaModel(user, LPMediaModel.SPEAK_END, false, false));
        } else {
            // LPMediaModel takes audio before video, the reverse of this method's parameters.
            getLPSDKContext().getRoomServer().requestMediaControl(new LPMediaModel(user, LPMediaModel.SPEAK_AGREE, audioOn, videoOn));
        }
    }

    @Override
    public void requestActiveUsers() {
        getLPSDKContext().getRoomServer().requestActiveUsers();
    }

    @Override
    public List<IMediaModel> getApplyList() {
        return new ArrayList<>(applies.values());
    }

    /**
     * Only a teacher or assistant gives or takes a student's drawing; null when sent.
     */
    @Override
    public LPError requestStudentDrawingAuthChange(boolean auth, String userNumber) {
        // A caller without the role gets LPError -13, and nothing is sent.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return LPError.getNewError(-13);
        }
        LPReRoomStudentAuthModel model = new LPReRoomStudentAuthModel();
        model.userNumber = userNumber;
        model.auth = auth;
        // The local drawing list is not changed here; it changes when the server's drawing-auth
        // answer arrives.
        getLPSDKContext().getRoomServer().requestStudentDrawingAuth(auth, model);
        return null;
    }

    @Override
    public Observable<List<String>> getObservableOfStudentDrawingAuth() {
        return studentDrawingAuth;
    }

    @Override
    public List<String> getStudentDrawingAuthList() {
        return studentDrawingAuth.getValue();
    }

    /**
     * The presenter's user id.
     */
    @Override
    public String getPresenter() {
        return presenter;
    }

    @Override
    public boolean isPresenterUser(IUserModel user) {
        // Compared by id; false for a null user, and false for everyone while presenter is null.
        return user != null && user.getUserId().equals(presenter);
    }

    /**
     * The speakers are mixed into one stream while the room's mix-mode broadcast says so.
     */
    @Override
    public boolean isMixModeOn() {
        return mixModeOn;
    }

    @Override
    public boolean isCloseOldPresenterMedia() {
        return getLPSDKContext().getPartnerConfig().enableCloseOldPresenterMedia;
    }

    @Override
    public boolean isReplacedUser() {
        return getReplacedUser() != null;
    }

    /**
     * The user whose camera this entry is (a phone entered as_camera stands in for its own user);
     * null for any other entry.
     */
    @Override
    public IUserModel getReplacedUser() {
        return getLPSDKContext().getEnterRoomConfig().asCamera ? me() : null;
    }

    @Override
    public boolean hasAsCameraUser() {
        return false;
    }

    @Override
    public boolean enableAttachPhoneCamera() {
        return getLPSDKContext().getPartnerConfig().enableAttachPhoneCamera;
    }

    @Override
    public Set<String> getHorizontalMirrorModeSet() {
        return horizontalMirrorModeSet;
    }

    @Override
    public Set<String> getVerticalMirrorModeSet() {
        return verticalMirrorModeSet;
    }

    /**
     * Sets the mirror modes of the users with these numbers (the room's online users for all)
     * for everyone, kept for later joiners.
     */
    public void requestMirrorMode(Set<String> userNumbers, boolean horizontal, boolean vertical) {
        // Builds both full lists from the current sets: the given numbers are first removed from
        // both, then added to each direction switched on. Example: horizontal {1, 2}, vertical
        // {2}, called with {2}, true, false, gives horizontal [1, 2] and vertical [].
        LPMirrorModeModel model = new LPMirrorModeModel();
        model.horizontalUserNumbers = new ArrayList<>(horizontalMirrorModeSet);
        model.verticalUserNumbers = new ArrayList<>(verticalMirrorModeSet);
        model.horizontalUserNumbers.removeAll(userNumbers);
        model.verticalUserNumbers.removeAll(userNumbers);
        if (horizontal) {
            model.horizontalUserNumbers.addAll(userNumbers);
        }
        if (vertical) {
            model.verticalUserNumbers.addAll(userNumbers);
        }
        // Nothing local changes here; only onMirrorMode refills the sets.
        getLPSDKContext().getRoomServer().requestBroadcastSend(MIRROR_MODE_KEY, LPJsonUtils.toJsonObject(model), true, true);
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApply() {
        return speakApply;
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakResponse() {
        return speakResponse;
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaControl() {
        // Each call returns a new filtered view that passes only media controls aimed at the
        // current user, checked as each event arrives.
        return mediaControl.filter(model -> model.getUser().getUserId().equals(me().getUserId()));
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() {
        return speakApplyDeny;
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApplyResResult() {
        return speakApplyResult;
    }

    @Override
    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        return activeUserList;
    }

    @Override
    public Observable<String> getObservableOfPresenterChange() {
        return presenterChange;
    }

    @Override
    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() {
        return mirrorMode;
    }

    @Override
    public Observable<String> getObservableOfStopAsCamera() {
        return stopAsCamera;
    }

    @Override
    public Observable<IUserModel> getObservableOfMixModePresenterChange() {
        return mixModePresenterChange;
    }

    @Override
    public Observable<Integer> getObservableOfWebrtcMode() {
        return webrtcMode;
    }

    /**
     * The users on stage now.
     */
    List<IMediaModel> getActiveUsers() {
        // Package-private copy used by LPOnlineUserViewModel to seed its stage index.
        return new ArrayList<>(activeUsers.values());
    }

    @Override
    public void destroy() {
        // The countdown was subscribed without AutoDispose, so it is ended here explicitly before
        // the base teardown.
        stopApplyCountDown();
        super.destroy();
    }
}
