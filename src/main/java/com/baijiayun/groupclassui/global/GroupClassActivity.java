package com.baijiayun.groupclassui.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.ChatWindow;
import com.baijiayun.groupclassui.chat.FloatChatMessageAdapter;
import com.baijiayun.groupclassui.chat.preview.ChatPictureViewFragment;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.layer.ReminderLayer;
import com.baijiayun.groupclassui.user.OnlineUserWindow;
import com.baijiayun.groupclassui.user.StudentOnlineUserWindow;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.bottommenu.LeftMenuWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.status.StatusBarWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawTextSettingWindow;
import com.baijiayun.groupclassui.window.toolbar.GraphMenuWindow;
import com.baijiayun.groupclassui.window.toolbar.TextEditWindow;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.video.VideoMenuMoreWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.groupclassui.model.VideoMenuControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.loading.LoadingWindow;
import com.baijiayun.liveuibase.toolbox.ToolboxWindow;
import com.baijiayun.liveuibase.toolbox.announcement.AnnouncementWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallAdminWindow;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.toolbox.timer.TimerWindow;
import com.baijiayun.liveuibase.viewmodel.RollCallListenerImpl;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The group-class room screen (one-on-one and small classes): enters the room of the join code
 * (extra roomCode) as the user named (extra userName) through liveuibase's loading window, then
 * shows the room's windows and layers, tells them when the room is entered, and handles the
 * router's keys no window of the room receives.
 */
public class GroupClassActivity extends AppCompatActivity implements RouterListener, IChatMessageCallback {
    public static final String EXTRA_ROOM_CODE = "roomCode";
    public static final String EXTRA_USER_NAME = "userName";

    /** The video menu's width (dp). */
    private static final int VIDEO_MENU_WIDTH = 80;

    private final GroupClassRouter router = new GroupClassRouter();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<InteractiveBaseWindow> windows = new ArrayList<>();
    private final List<BaseLayer> layers = new ArrayList<>();
    private FrameLayout rootView;
    private LoadingWindow loadingWindow;
    private InteractiveBaseWindow userListWindow;
    /** The tool windows shown over the room (tool box, answerer, bonus points, timer, roll call ...). */
    private final List<BaseWindow> toolWindows = new ArrayList<>();
    private BaseWindow answererWindow;
    private ScreenShareHelper screenShareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BJYBaseLiveTheme);
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        setContentView(rootView);
        router.getSubjectByKey(EventKey.DisplayEyeCare).onNext(false);
        loadingWindow = new LoadingWindow(this);
        rootView.addView(loadingWindow.getView());
        loadingWindow.checkDevice(() -> loadingWindow.enterRoom(new LPJoinCodeEnterRoomModel(
                getIntent().getStringExtra(EXTRA_ROOM_CODE), getIntent().getStringExtra(EXTRA_USER_NAME)),
                new OnLoadingCompleteListener() {
                    @Override
                    public void onLoadingComplete(LiveRoom liveRoom) {
                        router.setLiveRoom(liveRoom);
                        rootView.removeView(loadingWindow.getView());
                        initRoomView();
                        onRoomStatusChange(true);
                        subscribe();
                        subscribeUserList();
                        subscribeToolBox();
                        subscribeTools();
                    }

                    @Override
                    public void onLoadingError(LPError error) {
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
        LinearLayout roomView = new LinearLayout(this);
        roomView.setOrientation(LinearLayout.VERTICAL);
        StatusBarWindow statusBarWindow = new StatusBarWindow(this);
        windows.add(statusBarWindow);
        roomView.addView(statusBarWindow.getView());
        initVideoSeats(roomView);
        FrameLayout roomArea = new FrameLayout(this);
        roomView.addView(roomArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initBoard(roomArea);
        if (getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            LeftMenuWindow menuWindow = new LeftMenuWindow(this);
            windows.add(menuWindow);
            roomArea.addView(menuWindow.getView());
        }
        rootView.addView(roomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initChat();
        ReminderLayer reminderLayer = new ReminderLayer(this);
        reminderLayer.init();
        layers.add(reminderLayer);
        rootView.addView(reminderLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View eyeCareView = new View(this);
        eyeCareView.setId(R.id.bjysc_eye_care_view);
        eyeCareView.setBackgroundColor(ContextCompat.getColor(this, R.color.bjysc_eye_care));
        rootView.addView(eyeCareView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        rootView.addView(chatView, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 300), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        RecyclerView floatChat = new RecyclerView(this);
        floatChat.setLayoutManager(new LinearLayoutManager(this));
        floatChat.setAdapter(new FloatChatMessageAdapter(this, router));
        rootView.addView(floatChat, new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
        router.getSubjectByKey(EventKey.DisplayFloatChat).onNext(router.getLiveRoom().getPartnerConfig().enableFloatChatPanel);
        compositeDisposable.add(Observable.merge(router.getSubjectByKey(EventKey.DisplayChat), router.getSubjectByKey(EventKey.DisplayFloatChat))
                .startWith(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    boolean displayChat = router.getSubjectValueByKey(EventKey.DisplayChat, Boolean.class, false);
                    chatView.setVisibility(displayChat ? View.VISIBLE : View.GONE);
                    floatChat.setVisibility(!displayChat && router.getSubjectValueByKey(EventKey.DisplayFloatChat, Boolean.class, false) ? View.VISIBLE : View.GONE);
                    if (displayChat) {
                        router.getSubjectByKey(EventKey.NewMsgCount).onNext(0);
                    }
                }));
        compositeDisposable.add(router.getSubjectByKey(EventKey.NewMsgCount)
                .subscribe(count -> router.getSubjectByKey(EventKey.ChatMessageReceived).onNext((Integer) count > 0)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowMessageSendFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    EditText editText = new EditText(this);
                    editText.setText((String) message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(editText)
                            .setPositiveButton(R.string.bjysc_confirm, (dialog, which) -> chatWindow.setMessageText(editText.getText().toString()));
                    List<String> quickReplies = chatWindow.getQuickReplyList();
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
        ChatPictureViewFragment fragment = ChatPictureViewFragment.newInstance(urls, index, getLiveRoom().isTeacherOrAssistant());
        fragment.setChatMsgCallback(this);
        fragment.show(getSupportFragmentManager(), ChatPictureViewFragment.class.getSimpleName());
    }

    /**
     * The room has no courseware window yet: the saved image stays on the device, as the reminder says.
     */
    @Override
    public void transferToCourseware(String path) {
        reminder(path);
    }

    /**
     * The video seats: a row under the status bar with a window for each user on stage (those on it
     * as the room is entered, then each speak answer: an agreed one takes or updates a seat, any
     * other frees it). The user's own seat publishes its stream, the others play theirs.
     * ShowVideoMenu opens a seat's menu over the room, or closes it (the empty model).
     */
    private void initVideoSeats(LinearLayout roomView) {
        LinearLayout seatRow = new LinearLayout(this);
        roomView.addView(seatRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Map<String, VideoWindow> seats = new HashMap<>();
        Consumer<IMediaModel> seat = model -> {
            VideoWindow videoWindow = seats.get(model.getUser().getUserId());
            if (!model.isApplyAgreed()) {
                if (videoWindow != null) {
                    seats.remove(model.getUser().getUserId());
                    windows.remove(videoWindow);
                    videoWindow.onDestroy();
                }
            } else if (videoWindow != null) {
                if (!videoWindow.isLocalVideo()) {
                    videoWindow.setAudioOn(model.isAudioOn());
                    videoWindow.setVideoOn(model.isVideoOn());
                    videoWindow.changeVideoState(model);
                }
            } else {
                videoWindow = VideoWindow.newInstance(this, router);
                seats.put(model.getUser().getUserId(), videoWindow);
                windows.add(videoWindow);
                seatRow.addView(videoWindow.getView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                videoWindow.setMediaModel(model);
                if (videoWindow.isLocalVideo()) {
                    videoWindow.publishLocalStream();
                } else {
                    videoWindow.changeVideoState(model);
                }
            }
        };
        SpeakQueueVM speakQueueVM = router.getLiveRoom().getSpeakQueueVM();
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
        VideoMenuMoreWindow[] videoMenu = new VideoMenuMoreWindow[1];
        compositeDisposable.add(router.getSubjectByKey(EventKey.ShowVideoMenu)
                .ofType(VideoMenuControlModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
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
     * The board: the room's documents in a PPT window filling the room area, with the drawing
     * toolbar over it while the user has drawing auth (its shape and text menus open at their items,
     * the text input shows while the text tool is taken);
     * the PPT tabs; over the room the full-screen layer, where a web page the teacher opens shows
     * for the students.
     */
    private void initBoard(FrameLayout roomArea) {
        router.setObjectByKey(EventKey.PPTWindows, new ConcurrentLinkedQueue<PPTWindow>());
        ShapePaint shapePaint = new ShapePaint(router);
        BaseLayer boardLayer = new BaseLayer(this);
        roomArea.addView(boardLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.add(boardLayer);
        boardLayer.addWindow(new PPTWindow(this, shapePaint), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ToolbarWindow toolbarWindow = new ToolbarWindow(this, false);
        boardLayer.addWindow(toolbarWindow, toolbarWindow.getParams());
        boardLayer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                toolbarWindow.setDragParam(right - left, bottom - top));
        compositeDisposable.add(getLiveRoom().getSpeakQueueVM().getObservableOfStudentDrawingAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(numbers -> toolbarWindow.getView().setVisibility(
                        InteractiveUtils.hasDrawingAuth(getLiveRoom(), getLiveRoom().getCurrentUser()) ? View.VISIBLE : View.GONE)));
        TextEditWindow textEditWindow = new TextEditWindow(this);
        windows.add(textEditWindow);
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawTextEnable).filter(enable -> !Boolean.FALSE.equals(enable))
                .filter(enable -> textEditWindow.getView().getParent() == null)
                .subscribe(enable -> rootView.addView(textEditWindow.getView())));
        compositeDisposable.add(router.getSubjectByKey(EventKey.ResetToolbarStatus)
                .subscribe(reset -> rootView.removeView(textEditWindow.getView())));
        PPTTabLayer pptTabLayer = new PPTTabLayer(this);
        pptTabLayer.setVisibility(View.GONE);
        router.setObjectByKey(EventKey.PPTTabLayer, pptTabLayer);
        roomArea.addView(pptTabLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FullScreenLayer fullScreenLayer = new FullScreenLayer(this);
        fullScreenLayer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                router.setObjectByKey(EventKey.FullScreenWidth, right - left));
        rootView.addView(fullScreenLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.add(fullScreenLayer);
        compositeDisposable.add(router.getSubjectByKey(EventKey.GraphMenuEnable).ofType(View.class)
                .subscribe(view -> new GraphMenuWindow(this, router).show(view)));
        compositeDisposable.add(router.getSubjectByKey(EventKey.DrawTextEnable).ofType(View.class)
                .subscribe(view -> new DrawTextSettingWindow(this, router).show(view)));
        compositeDisposable.add(getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .filter(info -> info.isOpenStatus() && !getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> router.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(new BrowserWindow(this, info.url, false))));
    }

    private void onRoomStatusChange(boolean isConnected) {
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
        compositeDisposable.add(liveRoom.getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> reminder(getString(R.string.bjysc_reminder_class_start))));
        compositeDisposable.add(liveRoom.getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> reminder(getString(R.string.base_live_class_end_le))));
        compositeDisposable.add(liveRoom.getOnlineUserVM().getObservableOfKickOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> leave(getString(R.string.bjy_live_logout_kick_out))));
        compositeDisposable.add(liveRoom.getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> leave(getString(R.string.bjysc_reminder_login_conflict))));
        compositeDisposable.add(router.getSubjectByKey(EventKey.CloseDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> new CommonDialog(this, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(getString(R.string.bjysc_exit_room_confirm))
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
                    if (status == UserStatus.Close && userListWindow != null) {
                        windows.remove(userListWindow);
                        userListWindow.onRoomStatusChange(false);
                        userListWindow.onDestroy();
                        userListWindow = null;
                    } else if (status != UserStatus.Close && userListWindow == null) {
                        userListWindow = router.getLiveRoom().isTeacherOrAssistant() ? new OnlineUserWindow(this) : new StudentOnlineUserWindow(this, router);
                        windows.add(userListWindow);
                        rootView.addView(userListWindow.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        userListWindow.onRoomStatusChange(true);
                    }
                    if (status == UserStatus.HandsupList && userListWindow instanceof OnlineUserWindow) {
                        ((OnlineUserWindow) userListWindow).startHandsUpList();
                    }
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
                    ToolboxWindow toolboxWindow = new ToolboxWindow(this);
                    toolboxWindow.setClickListener(new ToolboxWindow.OnClickListener() {
                        @Override
                        public boolean isClickable() {
                            return true;
                        }

                        @Override
                        public void onBrowserClick() {
                            BrowserWindow browserWindow = new BrowserWindow(GroupClassActivity.this);
                            browserWindow.setEditable(true);
                            browserWindow.setOnPageOpenListener(url -> {
                                LPWebPageInfoModel page = new LPWebPageInfoModel();
                                page.url = url;
                                page.open = true;
                                getLiveRoom().getToolBoxVM().requestOpenWebPage(page);
                            });
                            showToolWindow(browserWindow);
                        }

                        @Override
                        public void onSmallBlackboardClick() {
                            // the small blackboard opens with its own window (not yet in the build)
                        }

                        @Override
                        public void onTimerClick() {
                            LPTimerModel timer = new LPTimerModel();
                            timer.value = new LPTimerModel.ValueBean();
                            timer.value.duration = TimerWindow.DEFAULT_DURATION;
                            getLiveRoom().getToolBoxVM().requestTimerStart(timer);
                        }

                        @Override
                        public void onAnswererClick() {
                            showAnswerer(new AdminAnswererWindow(GroupClassActivity.this));
                        }

                        @Override
                        public void onResponderClick() {
                            // the room offers no responder
                        }

                        @Override
                        public void onRollCallClick() {
                            showToolWindow(new RollCallAdminWindow(GroupClassActivity.this));
                        }

                        @Override
                        public void onRedPacketClick() {
                            showToolWindow(new RedPacketPublishWindow(GroupClassActivity.this));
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
                    bonusPointsWindow.setCloseListener(v -> closeToolWindow(bonusPointsWindow));
                    showToolWindow(bonusPointsWindow);
                }));
    }

    /**
     * What reaches the room's users from the tools: a student's answer sheet when an answerer
     * starts, the timer (gone when revoked), a student's roll call, the room's announcement as it
     * changes, and the lottery's result page.
     */
    private void subscribeTools() {
        LiveRoom liveRoom = getLiveRoom();
        RouterViewModel routerViewModel = new ViewModelProvider(this).get(RouterViewModel.class);
        routerViewModel.setLiveRoom(liveRoom);
        if (!liveRoom.isTeacherOrAssistant()) {
            compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfAnswerStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answerModel -> showAnswerer(new AnswererWindow(this, answerModel))));
            liveRoom.getToolBoxVM().setOnRollCallListener(new RollCallListenerImpl(routerViewModel));
            RollCallWindow[] rollCallWindow = new RollCallWindow[1];
            routerViewModel.getShowRollCall().observe(this, rollCall -> {
                closeToolWindow(rollCallWindow[0]);
                rollCallWindow[0] = new RollCallWindow(this, rollCall.getFirst(), rollCall.getSecond());
                showToolWindow(rollCallWindow[0]);
            });
            routerViewModel.getDismissRollCall().observe(this, dismiss -> closeToolWindow(rollCallWindow[0]));
        }
        TimerWindow[] timerWindow = new TimerWindow[1];
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {
                    if (timerWindow[0] == null || timerWindow[0].getView().getParent() == null) {
                        timerWindow[0] = new TimerWindow(this);
                        showToolWindow(timerWindow[0]);
                    }
                    timerWindow[0].start(timer.value);
                }));
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfTimerRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revoke -> closeToolWindow(timerWindow[0])));
        AnnouncementWindow[] announcementWindow = new AnnouncementWindow[1];
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfAnnouncement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcement -> {
                    if (announcementWindow[0] == null || announcementWindow[0].getView().getParent() == null) {
                        announcementWindow[0] = new AnnouncementWindow(this);
                        showToolWindow(announcementWindow[0]);
                    }
                    announcementWindow[0].setAnnouncement(announcement);
                }));
        FrameLayout lotteryContainer = new FrameLayout(this);
        lotteryContainer.setId(R.id.bjysc_lottery_container);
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
            if (lotteryFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(lotteryFragment).commitNow();
            }
        });
    }

    /**
     * The one answerer window: the teacher's (from the tool box) or a student's sheet.
     */
    private void showAnswerer(BaseWindow window) {
        closeToolWindow(answererWindow);
        answererWindow = window;
        showToolWindow(window);
    }

    private void showToolWindow(BaseWindow window) {
        toolWindows.add(window);
        rootView.addView(window.getView(), new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 360), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void closeToolWindow(BaseWindow window) {
        if (window != null && toolWindows.remove(window)) {
            window.onDestroy();
        }
    }

    /**
     * The screen share, over the live core's recorder: the room's windows hear it start and stop
     * (ScreenShare); its dialog's stop ends it.
     */
    private ScreenShareHelper screenShare() {
        if (screenShareHelper == null) {
            screenShareHelper = new ScreenShareHelper(this, getLiveRoom());
            screenShareHelper.setScreenShareListener(new ScreenShareHelper.ScreenShareListener() {
                @Override
                public void onScreenShareState(LPConstants.LPScreenShareState state) {
                    router.getSubjectByKey(EventKey.ScreenShare).onNext(state == LPConstants.LPScreenShareState.START);
                }

                @Override
                public void onScreenShareStop() {
                    screenShareHelper.stopScreenCapture();
                }
            });
        }
        return screenShareHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        return router.getLiveRoom();
    }

    @Override
    public void onDismissSetting() {
    }

    @Override
    public void onDismissAnswerer() {
        closeToolWindow(answererWindow);
        answererWindow = null;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        for (InteractiveBaseWindow window : windows) {
            window.onDestroy();
        }
        for (BaseLayer layer : layers) {
            layer.onDestroy();
        }
        for (BaseWindow window : new ArrayList<>(toolWindows)) {
            window.onDestroy();
        }
        if (screenShareHelper != null) {
            screenShareHelper.onDestroy();
        }
        if (router.getLiveRoom() != null) {
            router.getLiveRoom().quitRoom();
        }
        super.onDestroy();
    }
}
