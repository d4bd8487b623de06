/*
 * Runs a whole group-class room in one activity whose views are all built in code on a FrameLayout
 * root: the loading window first, then, once the room is entered, the room views and every router
 * subscription, each made once. One GroupClassRouter carries the LiveRoom and the events between
 * windows. Opened windows and layers are kept in lists so room-status changes and onDestroy reach
 * each of them; tool windows have a list of their own. All subscriptions share one
 * CompositeDisposable, disposed in onDestroy before the windows are destroyed and the room is
 * quit.
 */
package com.baijiayun.groupclassui.global;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.ChatWindow;
import com.baijiayun.groupclassui.chat.FloatChatMessageAdapter;
import com.baijiayun.groupclassui.chat.preview.ChatPictureViewFragment;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.dialog.StudyNoteDialog;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.GroupLayer;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.layer.ReminderLayer;
import com.baijiayun.groupclassui.user.OnlineUserWindow;
import com.baijiayun.groupclassui.user.StudentOnlineUserWindow;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.bottommenu.BottomMenuWindow;
import com.baijiayun.groupclassui.window.bottommenu.LeftMenuWindow;
import com.baijiayun.groupclassui.window.multiupload.PreviewImgWindow;
import com.baijiayun.groupclassui.window.status.StatusBarWindow;
import com.baijiayun.groupclassui.window.study.DisplayStudyQuestion;
import com.baijiayun.groupclassui.window.study.QuestionRecordWindow;
import com.baijiayun.groupclassui.window.study.QuickQuestionWindow;
import com.baijiayun.groupclassui.window.video.VideoMenuMoreWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.groupclassui.dialog.QRcodeDialog;
import com.baijiayun.groupclassui.window.setting.SettingWindow;
import com.baijiayun.groupclassui.window.studyreport.StudyReportDialogFragment;
import com.baijiayun.groupclassui.window.studyreport.StudyReportDialogPresenter;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.CourseWareView;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawTextSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.GraphMenuWindow;
import com.baijiayun.groupclassui.window.toolbar.TextEditWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.ToolboxClickListener;
import com.baijiayun.liveuibase.toolbox.ToolboxWindow;
import com.baijiayun.liveuibase.toolbox.announcement.AnnouncementWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.toolbox.responder.ResponderStudentWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.toolbox.timer.TimerWindow;
import com.baijiayun.liveuibase.viewmodel.RollCallListenerImpl;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.devicetesting.DeviceTestingActivity;
import com.baijiayun.liveuibase.loading.LoadingWindow;
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;
import java.util.Set;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

/**
 * The group-class room screen (one-on-one and small classes): enters the room of the join code
 * (extra roomCode) as the user named (extra userName) through liveuibase's loading window, then
 * shows the room's windows and layers, tells them when the room is entered, and handles the
 * router's keys no window of the room receives.
 */
public class GroupClassActivity extends AppCompatActivity implements RouterListener, IChatMessageCallback {
    /**
     * Both extras are read again after entering: for the QR code's url and to re-enter a study
     * room with the same user name.
     */
    public static final String EXTRA_ROOM_CODE = "roomCode";
    public static final String EXTRA_USER_NAME = "userName";

    /** The video menu's width (dp). */
    private static final int VIDEO_MENU_WIDTH = 80;
    /** The study room's question windows' size (dp). */
    private static final int STUDY_WINDOW_WIDTH = 480;
    /**
     * Passed with STUDY_WINDOW_WIDTH to centered(), which converts both from dp.
     */
    private static final int STUDY_WINDOW_HEIGHT = 360;

    /**
     * Exists before the room: getLiveRoom() returns null until loading completes and setLiveRoom
     * runs, which onBackPressed uses to tell loading apart.
     */
    private final GroupClassRouter router = new GroupClassRouter();
    /**
     * Every subscription of the screen, including the two ShapePaint teardowns; disposed, not
     * cleared, in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Each window here hears onRoomStatusChange and is destroyed in onDestroy; a window closed
     * earlier is taken out first so it is not destroyed twice.
     */
    private final List<InteractiveBaseWindow> windows = new ArrayList<>();
    /**
     * Same rule for layers: listed ones are told of the room and destroyed with the screen.
     */
    private final List<BaseLayer> layers = new ArrayList<>();
    private FrameLayout rootView;
    private LoadingWindow loadingWindow;
    /**
     * Null while the list is closed; subscribeUserList creates and destroys it.
     */
    private InteractiveBaseWindow userListWindow;
    /**
     * Not in windows: only onDismissSetting destroys it, and onDestroy calls that too.
     */
    private SettingWindow settingWindow;
    /** The tool windows shown over the room (tool box, answerer, bonus points, timer, roll call ...). */
    private final List<BaseWindow> toolWindows = new ArrayList<>();
    /**
     * At most one answerer at a time; showAnswerer closes the previous one.
     */
    private BaseWindow answererWindow;
    /**
     * Made on the first screen-share click; the lifecycle callbacks reach it only from then on.
     */
    private ScreenShareHelper screenShareHelper;
    private SeatLayer seatLayer;
    private BaseLayer blackboardVideoLayer;
    /**
     * Videos moved to the blackboard, keyed by the media id as getIOSMediaIdFromMediaId returns
     * it, so ids in either form find the same entry.
     */
    private final Map<String, VideoContainerWindow> blackboardVideos = new HashMap<>();
    /**
     * Same keys as blackboardVideos, put and removed together; insertion order is the order
     * positions are sent in.
     */
    private final Map<String, LPPlayerViewUpdateModel.PlayerPosition> blackboardPositions = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate so the theme applies to every view the screen builds.
        setTheme(R.style.BJYBaseLiveTheme);
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        setContentView(rootView);
        // Eye care starts off; the filter view made in initRoomView follows this key.
        router.getSubjectByKey(EventKey.DisplayEyeCare).onNext(false);
        loadingWindow = new LoadingWindow(this);
        rootView.addView(loadingWindow.getView());
        // Device check first, then entering with the join code and name from the intent; the
        // loading view stays until one of the two callbacks runs.
        loadingWindow.checkDevice(() -> loadingWindow.enterRoom(new LPJoinCodeEnterRoomModel(
                getIntent().getStringExtra(EXTRA_ROOM_CODE), getIntent().getStringExtra(EXTRA_USER_NAME)),
                new OnLoadingCompleteListener() {
                    @Override
                    public void onLoadingComplete(LiveRoom liveRoom) {
                        // First, since every init step below reads the room from the router.
                        router.setLiveRoom(liveRoom);
                        rootView.removeView(loadingWindow.getView());
                        // Room views first, then onRoomStatusChange(true) for the windows and
                        // layers made so far; several windows made later by the subscriptions (the
                        // user list, small boards, their toolbar) are told as they open.
                        initRoomView();
                        onRoomStatusChange(true);
                        subscribe();
                        subscribeUserList();
                        subscribeKickOutConfirm();
                        subscribeHelp();
                        subscribeGroupManage();
                        subscribeStudyQuestion();
                        subscribeImgPreview();
                        subscribeStudyReEnterRoom();
                        subscribeStudyRankList();
                        subscribeStudyRoomSwitch();
                        showStudyNote();
                        initSmallBlackboard();
                        subscribeSetting();
                        subscribeQrCode();
                        subscribeCourseware();
                        subscribeToolBox();
                        subscribeTools();
                    }

                    @Override
                    public void onLoadingError(LPError error) {
                        // The error may be null, and then the toast has no text; the screen closes
                        // either way.
                        Toast.makeText(GroupClassActivity.this, error == null ? null : error.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }

    /**
     * The status bar on top, the room below it (the one-on-one template's menu on its left), the
     * reminders over all, and over them the eye-care filter while it is on (it takes no touches).
     */
    private void initRoomView() {
        // Vertical stack of status bar, seats row and room area; the last two are 0 high with
        // weight 1, so they split the height below the status bar equally.
        LinearLayout roomView = new LinearLayout(this);
        roomView.setOrientation(LinearLayout.VERTICAL);
        StatusBarWindow statusBarWindow = new StatusBarWindow(this);
        windows.add(statusBarWindow);
        roomView.addView(statusBarWindow.getView());
        initVideoSeats(roomView);
        FrameLayout roomArea = new FrameLayout(this);
        roomView.addView(roomArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initBoard(roomArea);
        // ONEONONE gets the left menu inside the room area, every other template the bottom menu.
        if (getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            LeftMenuWindow menuWindow = new LeftMenuWindow(this);
            windows.add(menuWindow);
            roomArea.addView(menuWindow.getView());
        } else {
            initBottomMenu(roomArea);
        }
        // At index 0, under the full-screen layer initBoard already put on the root; the
        // blackboard videos, seat drag layer, chat, reminders and eye-care view added next all
        // stack above it.
        rootView.addView(roomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initBlackboardVideos();
        initChat();
        ReminderLayer reminderLayer = new ReminderLayer(this);
        reminderLayer.init();
        layers.add(reminderLayer);
        rootView.addView(reminderLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after every view built here, so it covers them; windows opened later (user list,
        // tool windows, settings) go above it.
        View eyeCareView = new View(this);
        eyeCareView.setId(R.id.bjysc_eye_care_view);
        eyeCareView.setBackgroundColor(ContextCompat.getColor(this, R.color.bjysc_eye_care));
        rootView.addView(eyeCareView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown only for true.
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayEyeCare).ofType(Boolean.class)
                .subscribe(isDisplay -> eyeCareView.setVisibility(isDisplay ? View.VISIBLE : View.GONE)));
    }

    /**
     * The chat: its panel at the right while DisplayChat is on, else the floating chat (the last
     * messages) while DisplayFloatChat is; the unread count as the menu's dot; the text editor the
     * panel asks for (ShowMessageSendFragment), with the room's quick replies.
     */
    private void initChat() {
        ChatWindow chatWindow = new ChatWindow(this);
        windows.add(chatWindow);
        View chatView = chatWindow.getView();
        // The panel is 300dp wide at the end side, full height.
        rootView.addView(chatView, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 300), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        RecyclerView floatChat = new RecyclerView(this);
        floatChat.setLayoutManager(new LinearLayoutManager(this));
        floatChat.setAdapter(new FloatChatMessageAdapter(this, router));
        // The floating chat is 240dp wide at the bottom start, its height from its content.
        rootView.addView(floatChat, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
        // The floating chat's starting state comes from the partner config.
        router.getSubjectByKey(EventKey.DisplayFloatChat).onNext(router.getLiveRoom().getPartnerConfig().enableFloatChatPanel);
        // Either key re-runs the same logic: the emitted value is ignored and both are read back
        // from the router, false when unset, with startWith(false) giving a first pass at once.
        // Panel on: panel shown, floating chat hidden. Panel off and float on: floating chat
        // shown. Both off: neither.
        compositeDisposable.add(Observable.merge(router.getSubjectByKey(EventKey.DisplayChat), router.getSubjectByKey(EventKey.DisplayFloatChat))
                .startWith(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    boolean displayChat = router.getSubjectValueByKey(EventKey.DisplayChat, Boolean.class, false);
                    chatView.setVisibility(displayChat ? View.VISIBLE : View.GONE);
                    floatChat.setVisibility(!displayChat && router.getSubjectValueByKey(EventKey.DisplayFloatChat, Boolean.class, false) ? View.VISIBLE : View.GONE);
                    if (displayChat) {
                        // Opening the panel zeroes the unread count, which turns the menu's dot
                        // off through the next subscription.
                        router.getSubjectByKey(EventKey.NewMsgCount).onNext(0);
                    }
                }));
        // The dot is on for any count above 0; the key's value must be an Integer.
        compositeDisposable.add(router.getSubjectByKey(EventKey.NewMsgCount)
                .subscribe(count -> router.getSubjectByKey(EventKey.ChatMessageReceived).onNext((Integer) count > 0)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowMessageSendFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // The editor is prefilled with the value sent; Confirm hands its text back to
                    // the chat window.
                    EditText editText = new EditText(this);
                    editText.setText((String) message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(editText)
                            .setPositiveButton(R.string.bjysc_confirm, (dialog, which) -> chatWindow.setMessageText(editText.getText().toString()));
                    List<String> quickReplies = chatWindow.getQuickReplyList();
                    // Without quick replies the dialog shows only the editor; tapping a reply sets
                    // it as the message.
                    if (quickReplies != null) {
                        builder.setItems(quickReplies.toArray(new String[0]), (dialog, which) -> chatWindow.setMessageText(quickReplies.get(which)));
                    }
                    builder.show();
                }));
    }

    /**
     * The chat's images, paged from the one at index.
     */
    @Override
    public void displayImage(List<String> urls, int index) {
        // The teacher-or-assistant flag goes to the preview; this activity is its callback, so
        // transfers come back to transferToCourseware.
        ChatPictureViewFragment fragment = ChatPictureViewFragment.newInstance(urls, index, getLiveRoom().isTeacherOrAssistant());
        fragment.setChatMsgCallback(this);
        fragment.show(getSupportFragmentManager(), ChatPictureViewFragment.class.getSimpleName());
    }

    /**
     * The saved image goes up to the room's documents through the courseware manager, opened for it.
     */
    @Override
    public void transferToCourseware(String path) {
        // Opening the manager is done by subscribeCourseware's main-thread observer, which runs
        // later; the posted lookup is queued after it, so the fragment is in the container by
        // then. Nothing is uploaded if the container holds no CourseWareView.
        router.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        rootView.post(() -> {
            Fragment manager = getSupportFragmentManager().findFragmentById(R.id.bjysc_courseware_container);
            if (manager instanceof CourseWareView) {
                ((CourseWareView) manager).onUpload(Collections.singletonMap(BaseUIConstant.UploadType.TransferFromChatImg, path));
            }
        });
    }

    /**
     * The video seats: a row under the status bar (the seat layer) with a window for each user on
     * stage (those on it as the room is entered, then each speak answer: an agreed one takes or
     * updates a seat, any other frees it, and its video leaves the blackboard; a user leaving the
     * room frees its seat too). The user's own seat
     * publishes its stream, the others play theirs.
     * ShowVideoMenu opens a seat's menu over the room, or closes it (the empty model).
     */
    private void initVideoSeats(LinearLayout roomView) {
        // Weight 1, sharing the height with the room area.
        seatLayer = new SeatLayer(this);
        layers.add(seatLayer);
        roomView.addView(seatLayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Seats by user id, shared by the two consumers below and by subscribeAwards.
        Map<String, VideoWindow> seats = new HashMap<>();
        // An unknown user id does nothing. A seated user's blackboard video goes back first, while
        // its seat still exists, then the seat is removed.
        Consumer<String> freeSeat = userId -> {
            VideoWindow videoWindow = seats.remove(userId);
            if (videoWindow != null) {
                windows.remove(videoWindow);
                backToSeat(videoWindow.getMediaId());
                seatLayer.removeSeat(userId);
            }
        };
        // Three cases per media model: not agreed frees the seat; agreed and seated updates a
        // remote video from the model; agreed and unseated makes a new window.
        Consumer<IMediaModel> seat = model -> {
            VideoWindow videoWindow = seats.get(model.getUser().getUserId());
            if (!model.isApplyAgreed()) {
                freeSeat.accept(model.getUser().getUserId());
            } else if (videoWindow != null) {
                // The user's own window is left alone; its state is not taken from the model.
                if (!videoWindow.isLocalVideo()) {
                    videoWindow.setAudioOn(model.isAudioOn());
                    videoWindow.setVideoOn(model.isVideoOn());
                    videoWindow.changeVideoState(model);
                }
            } else {
                // A new window is kept in seats, windows and the seat layer, and its award clicks
                // go to award().
                videoWindow = VideoWindow.newInstance(this, router);
                seats.put(model.getUser().getUserId(), videoWindow);
                windows.add(videoWindow);
                seatLayer.addSeat(videoWindow, model);
                videoWindow.setAwardClickListener(this::award);
                if (videoWindow.isLocalVideo()) {
                    videoWindow.publishLocalStream();
                } else {
                    videoWindow.changeVideoState(model);
                }
            }
        };
        SpeakQueueVM speakQueueVM = router.getLiveRoom().getSpeakQueueVM();
        // Seats everyone already on stage through the same consumer as later answers.
        compositeDisposable.add(speakQueueVM.getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> {
                    for (IMediaModel model : models) {
                        seat.accept(model);
                    }
                }));
        compositeDisposable.add(speakQueueVM.getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seat));
        // Also frees the seat of a user who leaves without a speak answer.
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> freeSeat.accept(user.getUserId())));
        subscribeAwards(seats);
        // A one-slot holder lets the subscriber replace the menu, so at most one is open.
        VideoMenuMoreWindow[] videoMenu = new VideoMenuMoreWindow[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowVideoMenu)
                .ofType(VideoMenuControlModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The open menu is destroyed first, so a model without a video window only
                    // closes it.
                    if (videoMenu[0] != null) {
                        videoMenu[0].onDestroy();
                        videoMenu[0] = null;
                    }
                    if (model.getVideoWindow() != null) {
                        videoMenu[0] = new VideoMenuMoreWindow(this, VIDEO_MENU_WIDTH, model);
                        rootView.addView(videoMenu[0].getView());
                    }
                }));
    }

    /**
     * Seats' videos on the blackboard (a layer over the room, below the chat; the seats' drag
     * layer over it): a seat's video goes there (VideoWindowToBlackboard, maximised for
     * VideoWindowToBlackboardAndMax) and back (CloseVideoWindow with its media id,
     * RemoveAllBlackboardVideoWindow all). A teacher's or assistant's changes and moves
     * (MoveVideoWindow, StickVideoWindow) go to everyone as the room's player view update; the
     * others' updates are followed here.
     */
    private void initBlackboardVideos() {
        // Over the room; the seats' drag layer goes right above it.
        blackboardVideoLayer = new BaseLayer(this);
        layers.add(blackboardVideoLayer);
        rootView.addView(blackboardVideoLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(seatLayer.getDragLayer(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        compositeDisposable.add(router.getSubjectByKey(EventKey.VideoWindowToBlackboard).ofType(VideoWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> {
                    // toBlackboard returns null when the video has no seat or is already on the
                    // blackboard, so only a real move is sent.
                    if (toBlackboard(videoWindow, null) != null) {
                        sendPlayerViewUpdate(LPConstants.LPPlayerAction.ADD);
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.VideoWindowToBlackboardAndMax).ofType(VideoWindow.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWindow -> {
                    VideoContainerWindow window = toBlackboard(videoWindow, null);
                    if (window != null) {
                        // Maximised before the update is sent.
                        window.maxInSync();
                        sendPlayerViewUpdate(LPConstants.LPPlayerAction.ADD);
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseVideoWindow).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaId -> {
                    // Only a video that was on the blackboard sends REMOVE.
                    if (backToSeat(mediaId)) {
                        sendPlayerViewUpdate(LPConstants.LPPlayerAction.REMOVE);
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.RemoveAllBlackboardVideoWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Iterates a copy because backToSeat removes from the map; REMOVE is sent even
                    // when nothing was there.
                    for (String id : new ArrayList<>(blackboardVideos.keySet())) {
                        backToSeat(id);
                    }
                    sendPlayerViewUpdate(LPConstants.LPPlayerAction.REMOVE);
                }));
        // Positions of videos not on this blackboard are dropped; a kept one replaces the stored
        // position and the whole set goes out as ADD.
        compositeDisposable.add(Observable.merge(router.getSubjectByKey(EventKey.MoveVideoWindow), router.getSubjectByKey(EventKey.StickVideoWindow))
                .ofType(LPPlayerViewUpdateModel.PlayerPosition.class)
                .filter(position -> blackboardVideos.containsKey(position.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(position -> {
                    blackboardPositions.put(position.id, position);
                    sendPlayerViewUpdate(LPConstants.LPPlayerAction.ADD);
                }));
        // Updates this user sent are skipped, so its own changes do not come back.
        compositeDisposable.add(getLiveRoom().getMediaVM().getObservableOfPlayerViewUpdate()
                .filter(model -> !getLiveRoom().getCurrentUser().getUserId().equals(model.from))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Reconciles the blackboard with the full list: a listed video already there
                    // is laid out anew, a listed seat video goes up at its position, and any video
                    // there but unlisted goes back. Example: here {A, B}, update [B, C]: B moves,
                    // C leaves its seat, A returns to its seat.
                    Set<String> ids = new HashSet<>();
                    // A null list counts as empty, which sends every video back.
                    for (LPPlayerViewUpdateModel.PlayerPosition position : model.all == null ? new ArrayList<LPPlayerViewUpdateModel.PlayerPosition>() : model.all) {
                        ids.add(position.id);
                        VideoContainerWindow window = blackboardVideos.get(position.id);
                        if (window != null) {
                            blackboardPositions.put(position.id, position);
                            window.getView().setLayoutParams(getBlackboardLayoutParams(position));
                            continue;
                        }
                        for (VideoContainerWindow seat : seatLayer.getSeats()) {
                            // Seat media ids are converted to the form the positions use before
                            // comparing.
                            if (FECompatUtil.getIOSMediaIdFromMediaId(seat.getVideoWindow().getMediaId()).equals(position.id)) {
                                toBlackboard(seat.getVideoWindow(), position);
                            }
                        }
                    }
                    for (String id : new ArrayList<>(blackboardVideos.keySet())) {
                        if (!ids.contains(id)) {
                            backToSeat(id);
                        }
                    }
                }));
    }

    /**
     * The seat's video on the blackboard at the position (a default one when null); its seat
     * shows the placeholder. Null when it has no seat or is there already.
     */
    private VideoContainerWindow toBlackboard(VideoWindow videoWindow, LPPlayerViewUpdateModel.PlayerPosition position) {
        String id = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());
        VideoContainerWindow seat = seatLayer.getSeat(videoWindow.getUserId());
        // Returns null and changes nothing when the user has no seat or the id is already on the
        // blackboard.
        if (seat == null || blackboardVideos.containsKey(id)) {
            return null;
        }
        VideoContainerWindow window = new VideoContainerWindow(this, videoWindow);
        seat.showPlaceholder();
        if (position == null) {
            // Default position: 0.1 from the top and start, 0.3 of the layer in each direction.
            position = new LPPlayerViewUpdateModel.PlayerPosition();
            position.id = id;
            position.x = position.y = 0.1f;
            position.width = position.height = 0.3f;
        }
        blackboardVideos.put(id, window);
        blackboardPositions.put(id, position);
        // Both maps are updated before the window is added; the layout comes from the stored
        // fractions.
        blackboardVideoLayer.addWindow(window, getBlackboardLayoutParams(position));
        return window;
    }

    private FrameLayout.LayoutParams getBlackboardLayoutParams(LPPlayerViewUpdateModel.PlayerPosition position) {
        // Before the layer is laid out its size is 0, so the screen size stands in. Example: x
        // 0.1, y 0.1, width 0.3, height 0.3 on a 1000 x 600 layer give 300 x 180 px at left 100,
        // top 60 (the casts truncate).
        int width = blackboardVideoLayer.getWidth() > 0 ? blackboardVideoLayer.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = blackboardVideoLayer.getHeight() > 0 ? blackboardVideoLayer.getHeight() : getResources().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (position.width * width), (int) (position.height * height), Gravity.TOP | Gravity.START);
        layoutParams.leftMargin = (int) (position.x * width);
        layoutParams.topMargin = (int) (position.y * height);
        return layoutParams;
    }

    /**
     * The video of the media id (either form) back from the blackboard to its seat; false when it
     * was not there.
     */
    private boolean backToSeat(String mediaId) {
        // Either form of the id works; both maps lose it even when no window was there.
        String id = FECompatUtil.getIOSMediaIdFromMediaId(mediaId);
        VideoContainerWindow window = blackboardVideos.remove(id);
        blackboardPositions.remove(id);
        if (window == null) {
            return false;
        }
        blackboardVideoLayer.removeWindow(window);
        // The seat is found by the window's user; if the seat is already gone the video is only
        // taken off the blackboard.
        VideoContainerWindow seat = seatLayer.getSeat(window.getVideoWindow().getUserId());
        if (seat != null) {
            seat.backToSeat(window.getVideoWindow());
        }
        return true;
    }

    private void sendPlayerViewUpdate(LPConstants.LPPlayerAction action) {
        // Only teachers and assistants tell the room; anyone else's changes stay on their own
        // screen.
        if (!getLiveRoom().isTeacherOrAssistant()) {
            return;
        }
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.action = action;
        // The whole position set goes out each time, so receivers can reconcile against it.
        model.all = new ArrayList<>(blackboardPositions.values());
        getLiveRoom().requestPlayerViewUpdate(model);
    }

    /**
     * Gives the seat's user the award key: the room's award record with that user's count (total
     * and of the key) one up goes to everyone.
     */
    private void award(IUserModel user, String key) {
        // A new map filled from the room's record, so building the new record leaves the room's
        // map untouched.
        Map<String, LPAwardUserInfo> record = new HashMap<>();
        LPInteractionAwardModel awardValue = getLiveRoom().getAwardValue();
        if (awardValue != null && awardValue.value.recordAwardAll != null && awardValue.value.recordAwardAll.recordAward != null) {
            record.putAll(awardValue.value.recordAwardAll.recordAward);
        }
        LPAwardUserInfo awardUserInfo = record.get(user.getNumber());
        // The user's per-key counts, copied; a user with no record starts empty.
        Map<String, Integer> typeCount = awardUserInfo == null || awardUserInfo.typeCount == null ? new HashMap<>() : new HashMap<>(awardUserInfo.typeCount);
        Integer keyCount = typeCount.get(key);
        // Example: count 3 with {like: 2} and key like give count 4 with {like: 3}; a user with no
        // record gets count 1 with {like: 1}.
        typeCount.put(key, keyCount == null ? 1 : keyCount + 1);
        LPAwardUserInfo newInfo = new LPAwardUserInfo(awardUserInfo == null ? 1 : awardUserInfo.count + 1, typeCount);
        newInfo.name = user.getName();
        // Stored under the user number, the key the record uses; the whole record goes with the
        // request.
        record.put(user.getNumber(), newInfo);
        getLiveRoom().requestAward(user.getNumber(), Collections.singletonList(user.getUserId()), key, record);
    }

    /**
     * Each seat shows its user's award count as the room's award record tells it.
     */
    private void subscribeAwards(Map<String, VideoWindow> seats) {
        // Awards without a record are skipped; seated users missing from it keep the count they
        // show.
        compositeDisposable.add(getLiveRoom().getObservableOfAward()
                .filter(award -> award.value.recordAwardAll != null && award.value.recordAwardAll.recordAward != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> {
                    for (VideoWindow videoWindow : seats.values()) {
                        LPAwardUserInfo awardUserInfo = award.value.recordAwardAll.recordAward.get(videoWindow.getUserModel().getNumber());
                        if (awardUserInfo != null) {
                            videoWindow.setAwardCount(awardUserInfo.count);
                        }
                    }
                }));
    }

    /**
     * A seat's kick-out (KickOutConfirm with its user) asks first, then puts the user out for good.
     */
    private void subscribeKickOutConfirm() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.KickOutConfirm).ofType(IUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> new CommonDialog(this, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(getString(R.string.bjysc_kick_out_confirm, user.getName()))
                        .setPositive(getString(R.string.bjysc_confirm), (dialog, which) -> {
                            // Confirmed: the user is put out, then the seat menu closes through
                            // ShowVideoMenu with an empty model.
                            getLiveRoom().requestKickOutUser(user.getUserId(), true, false);
                            router.getSubjectByKey(EventKey.ShowVideoMenu).onNext(new VideoMenuControlModel());
                            dialog.dismiss();
                        })
                        .setNegative(getString(R.string.bjysc_cancel), (dialog, which) -> dialog.dismiss())
                        .show()));
    }

    /**
     * The status bar's help: the device test (network, camera, speaker, microphone).
     */
    private void subscribeHelp() {
        // Any value opens the device test.
        compositeDisposable.add(router.getSubjectByKey(EventKey.HelpWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> DeviceTestingActivity.Companion.launch(this)));
    }

    /**
     * Group setup (GroupManageLayout) over the room while it is on: the group layer, starting
     * with the group count; its dissolve keys start unset for each new layer.
     */
    private void subscribeGroupManage() {
        // One-slot holder: each value removes and destroys the open layer first, so false closes
        // it and true builds a fresh one.
        GroupLayer[] groupLayer = new GroupLayer[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.GroupManageLayout).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShow -> {
                    if (groupLayer[0] != null) {
                        layers.remove(groupLayer[0]);
                        rootView.removeView(groupLayer[0]);
                        groupLayer[0].onDestroy();
                        groupLayer[0] = null;
                    }
                    if (isShow) {
                        // Reset before the layer is made, so it starts from false for both.
                        router.getSubjectByKey(EventKey.DisplayWindowAllDissolve).onNext(false);
                        router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(false);
                        groupLayer[0] = new GroupLayer(this);
                        groupLayer[0].init();
                        layers.add(groupLayer[0]);
                        rootView.addView(groupLayer[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }));
    }

    /**
     * The board: the room's whiteboard (doc "0") until the room shows a doc, then the room's
     * documents in PPT windows filling the room area, one per doc the room shows, opened maximised
     * (or in full screen in place of the one there) and brought to the user as the room shows its doc again, closed by ClosePPTWindow; with the drawing
     * toolbar over them while the user has drawing auth (its shape and text menus open at their items,
     * the text input shows while the text tool is taken);
     * the PPT tabs (back here when the full-screen layer lets them go); over the room the
     * full-screen layer, where a web page the teacher opens shows for the students.
     */
    private void initBoard(FrameLayout roomArea) {
        // Stored first: pptWindowOf and PPTWindow.getFront read the open PPT windows from this
        // queue.
        router.setObjectByKey(EventKey.PPTWindows, new ConcurrentLinkedQueue<PPTWindow>());
        // The board's own paint, destroyed through the composite when the screen ends.
        ShapePaint shapePaint = new ShapePaint(router);
        compositeDisposable.add(Disposables.fromAction(shapePaint::onDestroy));
        // PPT windows sit under the board layer, which holds only the toolbar; the tab layer and
        // the menu are added above both.
        BaseLayer pptLayer = new BaseLayer(this);
        roomArea.addView(pptLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.add(pptLayer);
        BaseLayer boardLayer = new BaseLayer(this);
        roomArea.addView(boardLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.add(boardLayer);
        ToolbarWindow toolbarWindow = new ToolbarWindow(this, false);
        boardLayer.addWindow(toolbarWindow, toolbarWindow.getParams());
        // The toolbar's drag limits follow the board layer's size on each layout.
        boardLayer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                toolbarWindow.setDragParam(right - left, bottom - top));
        // Each drawing-auth change recomputes visibility for the current user; the emitted numbers
        // are not read.
        compositeDisposable.add(getLiveRoom().getSpeakQueueVM().getObservableOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(numbers -> toolbarWindow.getView().setVisibility(
                        InteractiveUtils.hasDrawingAuth(getLiveRoom(), getLiveRoom().getCurrentUser()) ? View.VISIBLE : View.GONE)));
        // Kept for the screen's life: added to the root when the text tool is taken and it is not
        // yet attached, removed on ResetToolbarStatus.
        TextEditWindow textEditWindow = new TextEditWindow(this);
        windows.add(textEditWindow);
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawTextEnable).filter(enable -> !Boolean.FALSE.equals(enable))
                .filter(enable -> textEditWindow.getView().getParent() == null)
                .subscribe(enable -> rootView.addView(textEditWindow.getView())));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ResetToolbarStatus)
                .subscribe(reset -> rootView.removeView(textEditWindow.getView())));
        // Hidden at first and published under its key for the windows that show it.
        PPTTabLayer pptTabLayer = new PPTTabLayer(this);
        pptTabLayer.setVisibility(View.GONE);
        router.setObjectByKey(EventKey.PPTTabLayer, pptTabLayer);
        roomArea.addView(pptTabLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The whiteboard as doc "0" with one page, emitted first so a board exists before the room
        // changes a page.
        LPDocListViewModel.DocModel whiteboard = new LPDocListViewModel.DocModel();
        whiteboard.docId = "0";
        whiteboard.name = getString(R.string.bjy_group_ppt_whiteboard);
        whiteboard.pageCount = 1;
        compositeDisposable.add(((LPDocListViewModel) getLiveRoom().getDocListVM()).getObservableOfPageChange()
                .startWith(whiteboard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doc -> {
                    // One window per doc id. A new one fills the layer, is told the room is
                    // connected and is maximised only when no window is in front yet.
                    PPTWindow window = pptWindowOf(doc.docId);
                    if (window == null) {
                        window = new PPTWindow(this, shapePaint, doc.docId);
                        pptLayer.addWindow(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        window.onRoomStatusChange(true);
                        if (PPTWindow.getFront(router) == null) {
                            window.maxInSync();
                        }
                    }
                    // The window in front switches to this doc, so each page change brings its doc
                    // to the user.
                    if (PPTWindow.getFront(router) != null) {
                        PPTWindow.getFront(router).switchTab(window);
                    }
                    // Identity test: only the startWith value is the whiteboard; any real doc
                    // closes the whiteboard window instead, which does nothing once it is gone.
                    if (doc == whiteboard) {
                        window.getPPTView().showPage(doc);
                        window.setTitle(doc.name);
                    } else {
                        router.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(whiteboard.docId));
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ClosePPTWindow).ofType(Tuple.class)
                .subscribe(tuple -> {
                    // An unknown doc id does nothing.
                    PPTWindow window = pptWindowOf(tuple.docId);
                    if (window != null) {
                        pptLayer.removeWindow(window);
                        window.onDestroy();
                        // its maximised state off the router, the tabs without it
                        window.resetInSync();
                    }
                }));
        // When the tab layer was taken off the room area, it is put back just above the board
        // layer.
        compositeDisposable.add(router.getSubjectByKey(EventKey.SetFullScreenWindowOff)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(window -> pptTabLayer.getParent() == null)
                .subscribe(window -> roomArea.addView(pptTabLayer, roomArea.indexOfChild(boardLayer) + 1,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))));
        // On the root, over the room; FullScreenWidth is kept up to date with its width on each
        // layout.
        FullScreenLayer fullScreenLayer = new FullScreenLayer(this);
        fullScreenLayer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                router.setObjectByKey(EventKey.FullScreenWidth, right - left));
        rootView.addView(fullScreenLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.add(fullScreenLayer);
        // Only View values open these menus, anchored at the item; a true on DrawTextEnable takes
        // the text tool without a menu.
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphMenuEnable).ofType(View.class)
                .subscribe(view -> new GraphMenuWindow(this, router).show(view)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawTextEnable).ofType(View.class)
                .subscribe(view -> new DrawTextSettingWindow(this, router).show(view)));
        // Students only, and only for an open page; it shows as a full-screen browser window.
        compositeDisposable.add(getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .filter(info -> info.isOpenStatus() && !getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> router.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(new BrowserWindow(this, info.url, false))));
    }

    /**
     * The PPT window of the doc; null when none is open.
     */
    private PPTWindow pptWindowOf(String docId) {
        // Linear scan of the queue by id.
        for (PPTWindow window : router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class)) {
            if (window.getId().equals(docId)) {
                return window;
            }
        }
        return null;
    }

    private void onRoomStatusChange(boolean isConnected) {
        // Reaches only the windows and layers in the lists at this moment.
        for (InteractiveBaseWindow window : windows) {
            window.onRoomStatusChange(isConnected);
        }
        for (BaseLayer layer : layers) {
            layer.onRoomStatusChange(isConnected);
        }
    }

    /**
     * The room's class start / end as reminders; a kick-out or a login elsewhere ends the screen;
     * exit asks first.
     */
    private void subscribe() {
        LiveRoom liveRoom = router.getLiveRoom();
        // Class start and end become reminders through ReminderMessage.
        compositeDisposable.add(liveRoom.getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> reminder(getString(R.string.bjysc_reminder_class_start))));
        compositeDisposable.add(liveRoom.getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> reminder(getString(R.string.base_live_class_end_le))));
        // A kick-out or a login elsewhere shows its reason and closes the screen.
        compositeDisposable.add(liveRoom.getOnlineUserVM().getObservableOfKickOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> leave(getString(R.string.bjy_live_logout_kick_out))));
        compositeDisposable.add(liveRoom.getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> leave(getString(R.string.bjysc_reminder_login_conflict))));
        // The exit confirmation for the exit button and the back key: Confirm finishes, and
        // onDestroy then quits the room; the dialog also links the study report.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> new CommonDialog(this, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(getString(R.string.bjysc_exit_room_confirm))
                        .setShowStudyReport(v -> showStudyReport())
                        .setPositive(getString(R.string.bjysc_confirm), (dialog, which) -> finish())
                        .setNegative(getString(R.string.bjysc_cancel), (dialog, which) -> dialog.dismiss())
                        .show()));
    }

    /**
     * The user list (DisplayUserList) over the room: the teachers' and assistants' window with the
     * hands-up tab, the students' list alone; Close takes it away.
     */
    private void subscribeUserList() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayUserList).ofType(UserStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Close with no list open, or another status with one open, changes nothing
                    // here.
                    if (status == UserStatus.Close && userListWindow != null) {
                        windows.remove(userListWindow);
                        // Told the room is gone before it is destroyed.
                        userListWindow.onRoomStatusChange(false);
                        userListWindow.onDestroy();
                        userListWindow = null;
                    } else if (status != UserStatus.Close && userListWindow == null) {
                        // Teachers and assistants get the full window, students the student list.
                        userListWindow = router.getLiveRoom().isTeacherOrAssistant() ? new OnlineUserWindow(this) : new StudentOnlineUserWindow(this, router);
                        windows.add(userListWindow);
                        rootView.addView(userListWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        userListWindow.onRoomStatusChange(true);
                    }
                    // HandsupList on a closed list opens it and switches to the hands-up tab in
                    // the same pass.
                    if (status == UserStatus.HandsupList && userListWindow instanceof OnlineUserWindow) {
                        ((OnlineUserWindow) userListWindow).startHandsUpList();
                    }
                }));
    }

    /**
     * The small blackboards over the room. A teacher's opens on SbbAddWindow (what the tool box's
     * small blackboard sends). A student's opens when the teacher publishes one (operate 1) to
     * everyone or to it, once per board; SbbWindowCount counts the students' open ones. A student
     * without drawing auth gets the drawing toolbar while it writes on one (SbbShowToolBarWindow
     * 1; another value takes it away). A handed-in board the teacher shows to everyone
     * (SbbAddWindow with it) opens as a board of its own, for the students through the room's
     * snippet view update, which the teacher tells again as such boards close or show their owner's
     * name (SbbShowName). SbbCloseWindow closes the window of its id, SbbBringToFront raises it.
     */
    private void initSmallBlackboard() {
        LiveRoom liveRoom = router.getLiveRoom();
        // No student board is open at first.
        router.setObjectByKey(EventKey.SbbWindowCount, 0);
        // The small boards' own paint, separate from the main board's, destroyed with the
        // composite.
        ShapePaint shapePaint = new ShapePaint(router);
        compositeDisposable.add(Disposables.fromAction(shapePaint::onDestroy));
        // Every open small board; boardOf scans it by id and returns null for an unknown one.
        List<SmallBlackboardWindow> boards = new ArrayList<>();
        Function<Object, SmallBlackboardWindow> boardOf = id -> {
            for (SmallBlackboardWindow board : boards) {
                if (board.getId().equals(id)) {
                    return board;
                }
            }
            return null;
        };
        // Registers the board, adds it 480 x 300dp at the centre and tells it the room is
        // connected.
        java.util.function.Consumer<SmallBlackboardWindow> show = board -> {
            boards.add(board);
            windows.add(board);
            rootView.addView(board.getView(), new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 480), DisplayUtils.dip2px(this, 300), Gravity.CENTER));
            board.onRoomStatusChange(true);
        };
        // Boards shown to everyone, with their owner's name, in the order they opened, which is
        // the order tellShown reports them in.
        Map<SmallBlackboardWindow, String> shownBoards = new LinkedHashMap<>();
        // A board in the shown-to-everyone state, on the element's doc id, with an empty pull
        // model.
        Function<LPDocViewElementModel, SmallBlackboardWindow> showToAll = element -> {
            SmallBlackboardWindow board = new SmallBlackboardWindow(this, shapePaint, true, false);
            board.setCurrentLayer(element.docId);
            show.accept(board);
            shownBoards.put(board, element.name);
            board.initStatus(new LPSnippetPullResModel(), SmallBlackboardStatus.PUBLISH_TO_ALL);
            return board;
        };
        // Sends the whole shown set each time; a board not showing its owner gets an empty name.
        Runnable tellShown = () -> {
            LPDocViewUpdateModel update = new LPDocViewUpdateModel();
            update.all = new ArrayList<>();
            shownBoards.forEach((board, name) -> {
                LPDocViewElementModel element = new LPDocViewElementModel();
                element.docId = board.getId();
                element.name = board.shouldShowOwnerName() ? name : "";
                update.all.add(element);
            });
            liveRoom.getToolBoxVM().requestSnippetViewUpdate(update);
        };
        compositeDisposable.add(router.getSubjectByKey(EventKey.SbbAddWindow)
                .filter(value -> liveRoom.isTeacher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // A handed-in board gets the id number + SBB_ID_INFIX + submission id, opens
                    // with its owner's name and is announced to the room.
                    if (value instanceof LPSnippetSubmitModel) {
                        LPSnippetSubmitModel model = (LPSnippetSubmitModel) value;
                        LPDocViewElementModel element = new LPDocViewElementModel();
                        element.docId = model.from.getNumber() + SmallBlackboardWindow.SBB_ID_INFIX + model.id;
                        element.name = model.from.getName();
                        showToAll.apply(element).showWindowOwnerName(element);
                        tellShown.run();
                        return;
                    }
                    // Any other value opens a new teacher board whose id is SBB_ID_PREFIX plus the
                    // current time in milliseconds.
                    SmallBlackboardWindow board = new SmallBlackboardWindow(this, shapePaint, false, false);
                    board.setCurrentLayer(SmallBlackboardWindow.SBB_ID_PREFIX + System.currentTimeMillis());
                    show.accept(board);
                    board.init();
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.SbbShowName)
                .filter(value -> liveRoom.isTeacher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> tellShown.run()));
        // Everyone but the teacher follows the shown set: missing boards open, each applies the
        // owner name sent, and shown boards no longer listed close through SbbCloseWindow.
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfSnippetViewUpdate()
                .filter(update -> !liveRoom.isTeacher())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    List<String> shownIds = new ArrayList<>();
                    for (LPDocViewElementModel element : update.all) {
                        shownIds.add(element.docId);
                        SmallBlackboardWindow board = boardOf.apply(element.docId);
                        (board == null ? showToAll.apply(element) : board).showWindowOwnerName(element);
                    }
                    for (SmallBlackboardWindow board : new ArrayList<>(shownBoards.keySet())) {
                        if (!shownIds.contains(board.getId())) {
                            router.getSubjectByKey(EventKey.SbbCloseWindow).onNext(new SbbCloseWindowEvent(board.getId(), null, true));
                        }
                    }
                }));
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfSnippetPublish()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(model -> model.operate == 1 && !liveRoom.isTeacherOrAssistant() && boardOf.apply(model.id) == null)
                .filter(model -> model.toAll || model.toUserList.stream().anyMatch(user -> user.number.equals(liveRoom.getCurrentUser().getNumber())))
                .subscribe(model -> {
                    SmallBlackboardWindow board = new SmallBlackboardWindow(this, shapePaint, false, false);
                    board.setCurrentLayer(model.id);
                    board.setToAll(model.toAll);
                    show.accept(board);
                    // Raised by one for each board opened here, reading 0 when unset.
                    router.setObjectByKey(EventKey.SbbWindowCount, router.getValueByKey(EventKey.SbbWindowCount, Integer.class, 0) + 1);
                    LPSnippetPullResModel data = new LPSnippetPullResModel();
                    data.isActive = true;
                    data.duration = model.duration;
                    // Active from now, in seconds, for the teacher's duration.
                    data.timeStart = System.currentTimeMillis() / 1000;
                    board.initStatus(data, SmallBlackboardStatus.STUDENT_WRITING);
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.SbbCloseWindow).ofType(SbbCloseWindowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // An unknown id does nothing. A known board leaves the lists, the minimized
                    // windows and the root, is destroyed, and a teacher resends the shown set if
                    // the board was in it.
                    SmallBlackboardWindow board = boardOf.apply(event.id);
                    if (board != null) {
                        boards.remove(board);
                        windows.remove(board);
                        router.getListByKey(EventKey.MinimizeWindows, SmallBlackboardWindow.class).remove(board);
                        rootView.removeView(board.getView());
                        board.onDestroy();
                        if (shownBoards.remove(board) != null && liveRoom.isTeacher()) {
                            tellShown.run();
                        }
                    }
                }));
        // One-slot holder; users with drawing auth are skipped, since the main toolbar is shown
        // for them.
        ToolbarWindow[] boardToolbar = new ToolbarWindow[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.SbbShowToolBarWindow)
                .filter(value -> !InteractiveUtils.hasDrawingAuth(liveRoom, liveRoom.getCurrentUser()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Only the Integer 1 adds a toolbar; any other value, of any type, removes the
                    // open one.
                    if (Integer.valueOf(1).equals(value) && boardToolbar[0] == null) {
                        boardToolbar[0] = new ToolbarWindow(this, false);
                        windows.add(boardToolbar[0]);
                        rootView.addView(boardToolbar[0].getView(), boardToolbar[0].getParams());
                        boardToolbar[0].onRoomStatusChange(true);
                    } else if (!Integer.valueOf(1).equals(value) && boardToolbar[0] != null) {
                        windows.remove(boardToolbar[0]);
                        rootView.removeView(boardToolbar[0].getView());
                        boardToolbar[0].onDestroy();
                        boardToolbar[0] = null;
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.SbbBringToFront)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    SmallBlackboardWindow board = boardOf.apply(id);
                    if (board != null) {
                        // Raised among the root's children; an unknown id does nothing.
                        board.getView().bringToFront();
                    }
                }));
    }

    /**
     * The default template's menu bar, at the room's bottom end.
     */
    private void initBottomMenu(FrameLayout roomArea) {
        BottomMenuWindow menuWindow = new BottomMenuWindow(this);
        windows.add(menuWindow);
        // Added inside the room area, above the PPT, board and tab layers.
        roomArea.addView(menuWindow.getView());
    }

    /**
     * A study room's questions (DisplayStudyQuestion): the quick question window, kept while hidden
     * (it follows its question's answer), and the question record, made each time it opens.
     */
    private void subscribeStudyQuestion() {
        // One-slot holders. The quick question window is made on the first Open, then Open and
        // Close only show or hide it. The record is made on Open and destroyed on Close. A Close
        // before its window exists does nothing.
        QuickQuestionWindow[] quickQuestion = new QuickQuestionWindow[1];
        QuestionRecordWindow[] questionRecord = new QuestionRecordWindow[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayStudyQuestion).ofType(DisplayStudyQuestion.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(display -> {
                    if (display == DisplayStudyQuestion.Quick_Question_Open && quickQuestion[0] == null) {
                        quickQuestion[0] = new QuickQuestionWindow(this);
                        windows.add(quickQuestion[0]);
                        // 480 x 360dp at the centre.
                        rootView.addView(quickQuestion[0].getView(), centered(STUDY_WINDOW_WIDTH, STUDY_WINDOW_HEIGHT));
                    } else if (quickQuestion[0] != null && (display == DisplayStudyQuestion.Quick_Question_Open || display == DisplayStudyQuestion.Quick_Question_Close)) {
                        quickQuestion[0].setShowing(display == DisplayStudyQuestion.Quick_Question_Open);
                        quickQuestion[0].getView().setVisibility(quickQuestion[0].isShowing() ? View.VISIBLE : View.GONE);
                    } else if (display == DisplayStudyQuestion.Question_Record_Open && questionRecord[0] == null) {
                        questionRecord[0] = new QuestionRecordWindow(this);
                        windows.add(questionRecord[0]);
                        rootView.addView(questionRecord[0].getView(), centered(STUDY_WINDOW_WIDTH, STUDY_WINDOW_HEIGHT));
                    } else if (display == DisplayStudyQuestion.Question_Record_Close && questionRecord[0] != null) {
                        windows.remove(questionRecord[0]);
                        rootView.removeView(questionRecord[0].getView());
                        questionRecord[0].onDestroy();
                        questionRecord[0] = null;
                    }
                }));
    }

    private FrameLayout.LayoutParams centered(int widthDp, int heightDp) {
        // Both sizes in dp, converted for this screen.
        return new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, widthDp), DisplayUtils.dip2px(this, heightDp), Gravity.CENTER);
    }

    /**
     * A question's image over the room (DisplayImgPreview: its path; an empty one closes it).
     */
    private void subscribeImgPreview() {
        // One-slot holder: an empty path closes the window, the first path opens it, a later path
        // swaps its image.
        PreviewImgWindow[] preview = new PreviewImgWindow[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.DisplayImgPreview).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (path.isEmpty()) {
                        if (preview[0] != null) {
                            windows.remove(preview[0]);
                            rootView.removeView(preview[0].getView());
                            preview[0].onDestroy();
                            preview[0] = null;
                        }
                    } else if (preview[0] == null) {
                        preview[0] = new PreviewImgWindow(this, path);
                        windows.add(preview[0]);
                        rootView.addView(preview[0].getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        preview[0].setImgPath(path);
                    }
                }));
    }

    /**
     * A study room re-entered with the code StudyReEnterRoom gives (into or out of tutoring): the
     * room screen again, with that code and the same user name.
     */
    private void subscribeStudyReEnterRoom() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.StudyReEnterRoom).ofType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // A new screen with the new code and this screen's user name; finishing this
                    // one quits its room in onDestroy.
                    startActivity(new Intent(this, GroupClassActivity.class).putExtra(EXTRA_ROOM_CODE, code)
                            .putExtra(EXTRA_USER_NAME, getIntent().getStringExtra(EXTRA_USER_NAME)));
                    finish();
                }));
    }

    /**
     * The study room's rank list (StudyRankList), as the room tells it.
     */
    private void subscribeStudyRankList() {
        // Each list is passed on as the room emits it.
        compositeDisposable.add(getLiveRoom().getStudyRoomVM().getObservableOfStudyTimeRank()
                .subscribe(list -> router.getSubjectByKey(EventKey.StudyRankList).onNext(list)));
    }

    /**
     * The study room's mode as it changes (StudyRoomSwitch), for the menu's mode button.
     */
    private void subscribeStudyRoomSwitch() {
        compositeDisposable.add(getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mode -> router.getSubjectByKey(EventKey.StudyRoomSwitch).onNext(mode)));
    }

    /**
     * A study room's note to its users, shown as the room is entered when it has one.
     */
    private void showStudyNote() {
        // Only in a study room; a note with neither title nor content is skipped, and errors are
        // printed.
        if (getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            compositeDisposable.add(getLiveRoom().getStudyRoomVM().getObservableOfStudyRoomNote()
                    .filter(note -> !TextUtils.isEmpty(note.title) || !TextUtils.isEmpty(note.content))
                    .subscribe(note -> {
                        StudyNoteDialog dialog = new StudyNoteDialog();
                        dialog.setStudyRoomNote(note);
                        dialog.show(getSupportFragmentManager(), StudyNoteDialog.class.getSimpleName());
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * The settings window (SettingWindow) over the room, once; its close button takes it away
     * (onDismissSetting).
     */
    private void subscribeSetting() {
        // The filter keeps it to one window, 400dp wide, full height, centred.
        compositeDisposable.add(router.getSubjectByKey(EventKey.SettingWindow)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(value -> settingWindow == null)
                .subscribe(value -> {
                    settingWindow = new SettingWindow(this);
                    rootView.addView(settingWindow.getView(), new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 400),
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                }));
    }

    /**
     * ShowQrCode (true): the QR code of this user's enter url as the room's phone camera (the join
     * code and name this screen entered with, as_camera), which liveuibase's scanner opens.
     */
    private void subscribeQrCode() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowQrCode).ofType(Boolean.class)
                .filter(show -> show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // The host is picked from HOSTS_WEB by the deploy type's index, with path room
                    // and code, name and as_camera=1 as query parameters.
                    String url = Uri.parse(LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()] + "room").buildUpon()
                            .appendQueryParameter("code", getIntent().getStringExtra(EXTRA_ROOM_CODE))
                            .appendQueryParameter("name", getIntent().getStringExtra(EXTRA_USER_NAME))
                            .appendQueryParameter("as_camera", "1").build().toString();
                    QRcodeDialog dialog = new QRcodeDialog();
                    Bundle arguments = new Bundle();
                    // Handed to the dialog as its url argument.
                    arguments.putString("url", url);
                    dialog.setArguments(arguments);
                    dialog.show(getSupportFragmentManager(), QRcodeDialog.class.getSimpleName());
                }));
    }

    /**
     * The study report of this user in this room (from the exit dialog), until
     * DismissStudyReportDialog.
     */
    private void showStudyReport() {
        StudyReportDialogFragment fragment = new StudyReportDialogFragment();
        // The presenter gets the fragment, this screen and the router.
        StudyReportDialogPresenter presenter = new StudyReportDialogPresenter(fragment, this);
        presenter.setRouter(router);
        fragment.setPresenter(presenter);
        fragment.show(getSupportFragmentManager(), StudyReportDialogFragment.class.getSimpleName());
        // the key keeps its last value: an earlier close is not this dialog's
        compositeDisposable.add(router.getSubjectByKey(EventKey.DismissStudyReportDialog).skip(router.getSubjectByKey(EventKey.DismissStudyReportDialog).hasValue() ? 1 : 0).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Allows state loss so it also closes after the state was saved; the presenter
                    // is destroyed with it, and take(1) ends the subscription.
                    fragment.dismissAllowingStateLoss();
                    presenter.destroy();
                }));
    }

    /**
     * The courseware manager (CoursewareManageEnable) over the room, once; its close takes it away.
     */
    private void subscribeCourseware() {
        FrameLayout coursewareContainer = new FrameLayout(this);
        // Fixed id: transferToCourseware finds the manager by it.
        coursewareContainer.setId(R.id.bjysc_courseware_container);
        rootView.addView(coursewareContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opens only for true and only while the container is empty, so at most one manager
        // exists.
        compositeDisposable.add(router.getSubjectByKey(EventKey.CoursewareManageEnable).ofType(Boolean.class)
                .filter(show -> show && getSupportFragmentManager().findFragmentById(R.id.bjysc_courseware_container) == null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    CourseWareView courseWareView = new CourseWareView();
                    courseWareView.setOnCloseListener(() -> getSupportFragmentManager().beginTransaction().remove(courseWareView).commitAllowingStateLoss());
                    // commitNow adds it at once, so a lookup right after finds it.
                    getSupportFragmentManager().beginTransaction().add(R.id.bjysc_courseware_container, courseWareView).commitNow();
                }));
    }

    /**
     * The tool box (ToolBox, from the menus) as a popup at the one-on-one menu's or the toolbar's
     * tool button, else at the room's top: the grid the room, the role and the partner config allow. The web page
     * (opened for the room as the teacher opens it), answerer, timer, roll call, red packet and
     * screen share it offers open over the room; bonus points (ShowBonusPointWindow) too.
     */
    private void subscribeToolBox() {
        compositeDisposable.add(router.getSubjectByKey(EventKey.ToolBox).ofType(Boolean.class)
                .filter(show -> show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // A new tool box each time, its clicks routed to showToolWindow and
                    // showAnswerer.
                    ToolboxWindow toolboxWindow = new ToolboxWindow(this);
                    toolboxWindow.setClickListener(new ToolboxClickListener(this, this::showToolWindow, this::showAnswerer) {
                        @Override
                        public void onSmallBlackboardClick() {
                            // Goes through SbbAddWindow, which only teachers act on.
                            router.getSubjectByKey(EventKey.SbbAddWindow).onNext(true);
                        }

                        @Override
                        public void onScreenShareClick() {
                            screenShare().startScreenCapture();
                        }

                        @Override
                        public void onTurntableClick() {
                            // the room offers no turntable
                        }
                    });
                    // A button found but not shown counts as missing, so the first one on screen
                    // is used, else the root.
                    View anchor = findViewById(R.id.activity_toolbar_box_image_1);
                    if (anchor == null || !anchor.isShown()) {
                        anchor = findViewById(R.id.activity_toolbar_box_image);
                    }
                    toolboxWindow.show(anchor != null && anchor.isShown() ? anchor : rootView);
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowBonusPointWindow).ofType(Boolean.class)
                .filter(show -> show)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    BonusPointsWindow bonusPointsWindow = new BonusPointsWindow(this);
                    // Its close goes through closeToolWindow.
                    bonusPointsWindow.setCloseListener(v -> closeToolWindow(bonusPointsWindow));
                    showToolWindow(bonusPointsWindow);
                }));
    }

    /**
     * What reaches the room's users from the tools: a student's answer sheet when an answerer
     * starts, the timer (gone when revoked), a student's roll call and responder, the room's
     * announcement as it changes, and the lottery's result page.
     */
    private void subscribeTools() {
        LiveRoom liveRoom = getLiveRoom();
        // Scoped to this activity and given the room, for the roll call and lottery observers
        // below.
        RouterViewModel routerViewModel = new ViewModelProvider(this).get(RouterViewModel.class);
        routerViewModel.setLiveRoom(liveRoom);
        // Answer sheets, roll call and responder reach students only.
        if (!liveRoom.isTeacherOrAssistant()) {
            compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfAnswerStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answerModel -> showAnswerer(new AnswererWindow(this, answerModel))));
            liveRoom.getToolBoxVM().setOnRollCallListener(new RollCallListenerImpl(routerViewModel));
            RollCallWindow[] rollCallWindow = new RollCallWindow[1];
            routerViewModel.getShowRollCall().observe(this, rollCall -> {
                // The previous roll call is closed first (a null one is ignored), so one shows at
                // a time.
                closeToolWindow(rollCallWindow[0]);
                rollCallWindow[0] = new RollCallWindow(this, rollCall.getFirst(), rollCall.getSecond());
                showToolWindow(rollCallWindow[0]);
            });
            routerViewModel.getDismissRollCall().observe(this, dismiss -> closeToolWindow(rollCallWindow[0]));
            ResponderStudentWindow[] responderWindow = new ResponderStudentWindow[1];
            compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfResponderStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(duration -> {
                        // The previous responder is closed first, for the same reason.
                        closeToolWindow(responderWindow[0]);
                        responderWindow[0] = new ResponderStudentWindow(this, duration);
                        showToolWindow(responderWindow[0]);
                    }));
        }
        TimerWindow[] timerWindow = new TimerWindow[1];
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {
                    // Reused while its view is attached; a missing or detached one is replaced.
                    // Each start restarts it with the new value.
                    if (timerWindow[0] == null || timerWindow[0].getView().getParent() == null) {
                        timerWindow[0] = new TimerWindow(this);
                        showToolWindow(timerWindow[0]);
                    }
                    timerWindow[0].start(timer.value);
                }));
        // Revoking closes it; a timer already closed is ignored by closeToolWindow.
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfTimerRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revoke -> closeToolWindow(timerWindow[0])));
        AnnouncementWindow[] announcementWindow = new AnnouncementWindow[1];
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfAnnouncement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcement -> {
                    // The same reuse as the timer: a new window only when none is attached.
                    if (announcementWindow[0] == null || announcementWindow[0].getView().getParent() == null) {
                        if (TextUtils.isEmpty(announcement.getContent())) {
                            return; // the room has no announcement: nothing to show on entering
                        }
                        announcementWindow[0] = new AnnouncementWindow(this);
                        showToolWindow(announcementWindow[0]);
                    }
                    // An open window also takes empty content.
                    announcementWindow[0].setAnnouncement(announcement);
                }));
        FrameLayout lotteryContainer = new FrameLayout(this);
        lotteryContainer.setId(R.id.bjysc_lottery_container);
        // 360dp wide at the centre; each result replaces the fragment in it at once.
        rootView.addView(lotteryContainer, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 360), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfLotteryResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LotteryFragment lotteryFragment = new LotteryFragment();
                    lotteryFragment.setResultModel(result);
                    getSupportFragmentManager().beginTransaction().replace(R.id.bjysc_lottery_container, lotteryFragment).commitNow();
                }));
        routerViewModel.getActionDismissLottery().observe(this, dismiss -> {
            Fragment lotteryFragment = getSupportFragmentManager().findFragmentById(R.id.bjysc_lottery_container);
            // Dismissing with no lottery shown does nothing.
            if (lotteryFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(lotteryFragment).commitNow();
            }
        });
    }

    /**
     * The one answerer window: the teacher's (from the tool box) or a student's sheet.
     */
    private void showAnswerer(BaseWindow window) {
        // A null previous window is ignored.
        closeToolWindow(answererWindow);
        answererWindow = window;
        showToolWindow(window);
    }

    private void showToolWindow(BaseWindow window) {
        // Tracked so closeToolWindow and onDestroy can reach it; 360dp wide at the centre.
        toolWindows.add(window);
        rootView.addView(window.getView(), new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 360), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void closeToolWindow(BaseWindow window) {
        // Only a window still tracked is destroyed, so closing twice or closing null does nothing.
        if (window != null && toolWindows.remove(window)) {
            window.onDestroy();
        }
    }

    /**
     * The screen share, over the live core's recorder: the room's windows hear it start and stop
     * (ScreenShare); its dialog's stop ends it.
     */
    private ScreenShareHelper screenShare() {
        // Made once, on first use, and kept.
        if (screenShareHelper == null) {
            screenShareHelper = new ScreenShareHelper(this, getLiveRoom());
            screenShareHelper.setScreenShareListener(new ScreenShareHelper.ScreenShareListener() {
                @Override
                public void onScreenShareState(LPConstants.LPScreenShareState state) {
                    // START sends true, every other state false.
                    router.getSubjectByKey(EventKey.ScreenShare).onNext(state == LPConstants.LPScreenShareState.START);
                }

                @Override
                public void onScreenShareStop() {
                    // Stop from its dialog ends the capture.
                    screenShareHelper.stopScreenCapture();
                }
            });
        }
        return screenShareHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the helper only once it exists.
        if (screenShareHelper != null) {
            screenShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenShareHelper != null) {
            screenShareHelper.onResume();
        }
    }

    @Override
    protected void onStop() {
        if (screenShareHelper != null) {
            screenShareHelper.onStop();
        }
        super.onStop();
    }

    private void reminder(String message) {
        router.getSubjectByKey(EventKey.ReminderMessage).onNext(message);
    }

    /** The back key asks before leaving the room, as the exit button does; while loading it leaves. */
    @Override
    public void onBackPressed() {
        // The room is null while loading, and then back leaves directly.
        if (getLiveRoom() == null) {
            super.onBackPressed();
        } else {
            router.getSubjectByKey(EventKey.CloseDialog).onNext(true);
        }
    }

    private void leave(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Override
    public LiveRoom getLiveRoom() {
        // Null until loading completes.
        return router.getLiveRoom();
    }

    @Override
    public void onDismissSetting() {
        // Does nothing when no setting window is open; onDestroy calls it too.
        if (settingWindow != null) {
            rootView.removeView(settingWindow.getView());
            settingWindow.onDestroy();
            settingWindow = null;
        }
    }

    @Override
    public void onDismissAnswerer() {
        // The answerer's own close.
        closeToolWindow(answererWindow);
        answererWindow = null;
    }

    @Override
    protected void onDestroy() {
        // Disposed first so no event reaches windows being destroyed; the two ShapePaint teardowns
        // run here.
        compositeDisposable.dispose();
        onDismissSetting();
        for (InteractiveBaseWindow window : windows) {
            window.onDestroy();
        }
        for (BaseLayer layer : layers) {
            layer.onDestroy();
        }
        // Iterates a copy, so the list may change while the windows are destroyed.
        for (BaseWindow window : new ArrayList<>(toolWindows)) {
            window.onDestroy();
        }
        if (screenShareHelper != null) {
            screenShareHelper.onDestroy();
        }
        // Quit only when the room was entered; a screen closed during loading has none.
        if (router.getLiveRoom() != null) {
            router.getLiveRoom().quitRoom();
        }
        super.onDestroy();
    }
}
