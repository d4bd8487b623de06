/*
 * Builds the pad live room once the base screen has entered the room. It picks the single-video or
 * the normal layout and fills it with the PPT view, the video, speaker and PPT-menu fragments and,
 * when the room has one configured, the image-text feed; it then adds the settings button and the
 * top bar. After that it wires the room's tool-box streams (lottery, answer sheet, roll call,
 * timer, announcement) to views in the layout's lottery container, timer container and tool layer.
 * Rx subscriptions gather in one CompositeDisposable, and LiveData observers follow the activity's
 * lifecycle. onDestroy disposes the subscriptions, releases the screen share helper and the PPT
 * view, and quits the room; getLiveRoom gives null until onRoomEntered has run.
 */
package com.baijiayun.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadBinding;
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadSingleBinding;
import com.baijiayun.live.ui.pptpanel.PPTMenuFragment;
import com.baijiayun.live.ui.setting.SettingDialogFragment;
import com.baijiayun.live.ui.speakpanel.SpeakFragment;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.graphiclive.GraphicLiveFragment;
import com.baijiayun.liveuibase.panel.MainVideoFragment;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.toolbox.ToolboxClickListener;
import com.baijiayun.liveuibase.toolbox.ToolboxWindow;
import com.baijiayun.liveuibase.toolbox.announcement.AnnouncementWindow;
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallWindow;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.toolbox.timer.TimerWindow;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.viewmodel.AnswerStartObserver;
import com.baijiayun.liveuibase.viewmodel.RollCallListenerImpl;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.viewmodel.TopMenuViewModel;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The pad room screen of a large class or public course: the room's PPT with its menu, the
 * presenter's video, the speakers' strip, the image-text feed of a room that has one, a
 * lottery's result and the settings (opened from the top bar), over
 * activity_live_room_pad, or activity_live_room_pad_single in a single-video room. The parts
 * share the screen's RouterViewModel; the settings reach the room through this router listener.
 */
public class LiveRoomPadActivity extends LiveRoomBaseActivity implements LiveRoomRouterListener, RouterListener {
    /**
     * Null until onRoomEntered; getLiveRoom and onDestroy rely on this to tell whether a room was
     * entered.
     */
    private RouterViewModel routerViewModel;
    private PadPPTView pptView;
    /**
     * Set by onRoomEntered from whichever layout was inflated; switchSetting and the lottery
     * handlers use them.
     */
    private ViewGroup settingContainer, lotteryContainer;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only stored and read back for the router listener; nothing in this class acts on it.
     */
    private int speakApplyStatus = SPEAK_APPLY_NONE;
    /**
     * Only one of each kind is tracked, and showing a new one closes the tracked one first.
     */
    private BaseWindow answererWindow, rollCallWindow;
    private TimerWindow timerWindow;
    private AnnouncementWindow announcementWindow;
    /**
     * The latest announcement from the room, kept so that a window opened later through
     * showAnnouncement can show it.
     */
    private IAnnouncementModel announcement;
    /**
     * Made on the first screen share click and reused after that.
     */
    private ScreenShareHelper screenShareHelper;

    @Override
    protected void onRoomEntered(LiveRoom liveRoom) {
        // Held in the activity's ViewModelStore, so after re-entering, the same RouterViewModel is
        // reused and is given the new room.
        routerViewModel = new ViewModelProvider(this, new BaseViewModelFactory<>(RouterViewModel::new)).get(RouterViewModel.class);
        routerViewModel.liveRoom = liveRoom;
        ViewGroup mainVideoContainer, speakersContainer, pptContainer, topContainer, feedContainer;
        // Both layouts provide the same set of containers under different ids. A single-video room
        // uses its speaker container for the speakers' strip and its chat container for the feed.
        if (liveRoom.getRoomType() == LPConstants.LPRoomType.Single) {
            ActivityLiveRoomPadSingleBinding binding = ActivityLiveRoomPadSingleBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            mainVideoContainer = binding.activityLiveRoomPadRoomMainVideoContainer;
            speakersContainer = binding.activityLiveRoomPadRoomSpeakerVideoContainer;
            pptContainer = binding.activityLiveRoomPadRoomPptContainer;
            topContainer = binding.activityLiveRoomPadRoomTopContainer;
            feedContainer = binding.activityLiveRoomPadRoomChatContainer;
            settingContainer = binding.activityLiveRoomPadRoomInteractionContainer;
            lotteryContainer = binding.activityLiveRoomLotteryPad;
        } else {
            ActivityLiveRoomPadBinding binding = ActivityLiveRoomPadBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            mainVideoContainer = binding.activityLiveRoomPadRoomMainVideoContainer;
            speakersContainer = binding.activityLiveRoomPadRoomVideosContainer;
            pptContainer = binding.activityLiveRoomPadRoomPptContainer;
            topContainer = binding.activityLiveRoomPadRoomTopContainer;
            feedContainer = binding.activityLiveRoomPadRoomRightContainer;
            settingContainer = binding.activityLiveRoomPadRoomInteractionContainer;
            lotteryContainer = binding.activityLiveRoomLotteryPad;
        }
        // The PPT view is built and placed directly, then published through getPptViewData, before
        // the fragments that share the RouterViewModel are added.
        pptView = new PadPPTView(this, routerViewModel);
        pptView.attachLiveRoom(liveRoom);
        pptView.setSwitchableStatus(SwitchableStatus.MaxScreen);
        pptContainer.addView(pptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        routerViewModel.getPptViewData().setValue(pptView);
        // The PPT menu fragment goes into the same container as the PPT view.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(mainVideoContainer.getId(), MainVideoFragment.Companion.newInstance())
                .add(speakersContainer.getId(), SpeakFragment.Companion.newInstance())
                .add(pptContainer.getId(), new PPTMenuFragment());
        // Only a room with an image-text config gets the feed; otherwise its container stays
        // empty.
        if (liveRoom.getRoomInfo().graphicLiveConfig != null) {
            transaction.add(feedContainer.getId(), new GraphicLiveFragment());
        }
        // commitNow attaches the fragments before the steps below run, instead of leaving the
        // transaction to run later.
        transaction.commitNow();
        routerViewModel.getActionNavigateToMain().setValue(true);
        TextView settingButton = new TextView(this);
        settingButton.setId(R.id.live_room_setting_button);
        settingButton.setText(R.string.live_room_setting);
        // A single button both opens and closes the settings; see switchSetting.
        settingButton.setOnClickListener(v -> switchSetting());
        topContainer.addView(settingButton);
        // The top bar goes into the same top container as the settings button.
        initTopBar(liveRoom, topContainer);
        initLottery(liveRoom);
        initTools(liveRoom);
        // A kick-out shows a toast and closes the screen; onDestroy then quits the room.
        routerViewModel.getKickOut().observe(this, kickOut -> {
            Toast.makeText(this, R.string.bjy_live_logout_kick_out, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * A lottery's result in the lottery container (the winners; a winner's contact form) until
     * the page asks to go.
     */
    private void initLottery(LiveRoom liveRoom) {
        compositeDisposable.add(liveRoom.getToolBoxVM().getObservableOfLotteryResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Each result replaces any lottery fragment already there, so only the newest
                    // result shows.
                    LotteryFragment lotteryFragment = new LotteryFragment();
                    lotteryFragment.setResultModel(result);
                    getSupportFragmentManager().beginTransaction().replace(lotteryContainer.getId(), lotteryFragment).commitNow();
                }));
        routerViewModel.getActionDismissLottery().observe(this, dismiss -> {
            // Whatever fragment the container holds is removed; if it holds none, the request does
            // nothing.
            Fragment lottery = getSupportFragmentManager().findFragmentById(lotteryContainer.getId());
            if (lottery != null) {
                getSupportFragmentManager().beginTransaction().remove(lottery).commitNow();
            }
        });
    }

    /**
     * What the teacher's tools bring to the room: a student's answer sheet and roll call (through
     * the RouterViewModel), the timer in its own place (gone when revoked) and the announcement as
     * it changes.
     */
    private void initTools(LiveRoom liveRoom) {
        ToolBoxVM toolBoxVM = liveRoom.getToolBoxVM();
        // Teachers and assistants start answer sheets and roll calls; only other users get these
        // windows.
        if (!liveRoom.isTeacherOrAssistant()) {
            AnswerStartObserver answerStartObserver = new AnswerStartObserver(routerViewModel);
            // Answer starts are handed to an AnswerStartObserver built on the RouterViewModel. An
            // answer model arriving on getAnswerStart opens a sheet through showAnswerer, which
            // closes any earlier one.
            compositeDisposable.add(toolBoxVM.getObservableOfAnswerStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answerStartObserver::invoke));
            routerViewModel.getAnswerStart().observe(this, answerModel -> showAnswerer(new AnswererWindow(this, answerModel)));
            toolBoxVM.setOnRollCallListener(new RollCallListenerImpl(routerViewModel));
            routerViewModel.getShowRollCall().observe(this, rollCall -> {
                closeToolWindow(rollCallWindow);
                // Both parts of rollCall are passed to the window as they are.
                rollCallWindow = new RollCallWindow(this, rollCall.getFirst(), rollCall.getSecond());
                showToolWindow(rollCallWindow);
            });
            routerViewModel.getDismissRollCall().observe(this, dismiss -> closeToolWindow(rollCallWindow));
        }
        // Looked up once; every timer window goes into this container.
        ViewGroup timerContainer = findViewById(R.id.activity_dialog_timer_pad);
        compositeDisposable.add(toolBoxVM.getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {
                    // A window that is still attached is restarted with the new value; one whose
                    // view has no parent is replaced by a new window.
                    if (timerWindow == null || timerWindow.getView().getParent() == null) {
                        timerWindow = new TimerWindow(this);
                        timerContainer.addView(timerWindow.getView());
                    }
                    timerWindow.start(timer.value);
                }));
        compositeDisposable.add(toolBoxVM.getObservableOfTimerRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revoke -> closeToolWindow(timerWindow)));
        compositeDisposable.add(toolBoxVM.getObservableOfAnnouncement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> {
                    // Kept even when the window stays shut, so a later showAnnouncement can show
                    // it.
                    announcement = changed;
                    // An empty one on entering (the room has none) opens no window; an open one follows it.
                    if (!TextUtils.isEmpty(changed.getContent())
                            || announcementWindow != null && announcementWindow.getView().getParent() != null) {
                        showAnnouncement();
                    }
                }));
    }

    @Override
    public void showAnnouncement() {
        // A window that is still attached is reused; otherwise a new one goes on the tool layer.
        if (announcementWindow == null || announcementWindow.getView().getParent() == null) {
            announcementWindow = new AnnouncementWindow(this);
            showToolWindow(announcementWindow);
        }
        // If no announcement has arrived yet, the window opens without content.
        if (announcement != null) {
            announcementWindow.setAnnouncement(announcement);
        }
    }

    @Override
    public void showToolbox(View anchor) {
        // A new tool box is made on each call and wired to this screen's tool layer and answerer
        // handling, so a teacher's answerer opened from it also replaces any open answerer.
        ToolboxWindow toolboxWindow = new ToolboxWindow(this);
        toolboxWindow.setClickListener(new ToolboxClickListener(this, this::showToolWindow, this::showAnswerer) {
            @Override
            public void onScreenShareClick() {
                // The helper and its listener are made once; each later click starts capture again
                // with the same helper.
                if (screenShareHelper == null) {
                    screenShareHelper = new ScreenShareHelper(LiveRoomPadActivity.this, getLiveRoom());
                    screenShareHelper.setScreenShareListener(new ScreenShareHelper.ScreenShareListener() {
                        // Capture states are ignored; only a stop is acted on, by stopping
                        // capture.
                        @Override
                        public void onScreenShareState(LPConstants.LPScreenShareState state) {
                        }

                        @Override
                        public void onScreenShareStop() {
                            screenShareHelper.stopScreenCapture();
                        }
                    });
                }
                screenShareHelper.startScreenCapture();
            }

            @Override
            public void onSmallBlackboardClick() {
                // not offered in this room (ToolboxWindow.getEnableArray)
            }

            @Override
            public void onTurntableClick() {
                // not offered in this room (ToolboxWindow.getEnableArray)
            }
        });
        toolboxWindow.show(anchor);
    }

    /**
     * The one answerer window: the teacher's (from the tool box) or a student's sheet.
     */
    private void showAnswerer(BaseWindow window) {
        // Closing first keeps a single answerer window on the tool layer.
        closeToolWindow(answererWindow);
        answererWindow = window;
        showToolWindow(window);
    }

    @Override
    public void showToolWindow(BaseWindow window) {
        // Every tool window goes onto this one layer, centred at its own size. This method never
        // removes a window; closing is done by closeToolWindow.
        ViewGroup toolLayer = findViewById(R.id.activity_live_toolbox);
        toolLayer.addView(window.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void closeToolWindow(BaseWindow window) {
        // null is ignored, and the field passed in is not cleared here.
        if (window != null) {
            window.onDestroy();
        }
    }

    @Override
    public void onDismissAnswerer() {
        closeToolWindow(answererWindow);
        // Cleared so that a later close finds nothing to close.
        answererWindow = null;
    }

    @Override
    public void onDismissSetting() {
        // this room's settings (SettingDialogFragment) open and close from the top bar
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the helper only after a screen share has been started; before that they go
        // only to super.
        if (screenShareHelper != null) {
            screenShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The settings over the room, or away again.
     */
    private void switchSetting() {
        Fragment setting = getSupportFragmentManager().findFragmentById(settingContainer.getId());
        // The container's fragment decides: with none, a new settings fragment is added; with one
        // present, it is removed.
        if (setting == null) {
            getSupportFragmentManager().beginTransaction().add(settingContainer.getId(), SettingDialogFragment.newInstance()).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().remove(setting).commitNow();
        }
    }

    /**
     * The top bar's class clock (from the class's real start; not started, ended) and up/down-link
     * loss rates in their colours, at its end, from the room's TopMenuViewModel (which also stops
     * the cloud record at class end for a teacher or assistant).
     */
    private void initTopBar(LiveRoom liveRoom, ViewGroup topContainer) {
        // The factory builds the view model on this room.
        TopMenuViewModel topMenuViewModel = new ViewModelProvider(this, new BaseViewModelFactory<>(() -> new TopMenuViewModel(liveRoom))).get(TopMenuViewModel.class);
        LinearLayout topBar = new LinearLayout(this);
        TextView classTime = new TextView(this), upLink = new TextView(this), downLink = new TextView(this);
        classTime.setId(R.id.live_room_class_time);
        upLink.setId(R.id.live_room_up_link_loss);
        downLink.setId(R.id.live_room_down_link_loss);
        topBar.addView(classTime);
        topBar.addView(upLink);
        topBar.addView(downLink);
        topContainer.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        // -1 shows the not-started text, -2 shows the ended text, and any other value is formatted
        // as a duration of that many seconds.
        topMenuViewModel.getClassStartTime().observe(this, seconds -> classTime.setText(seconds == -1 ? getString(R.string.bjysc_closed_class_not_start_error)
                : seconds == -2 ? getString(R.string.bjysc_status_bar_class_has_end) : BaseUIUtils.formatTimeByLong(seconds)));
        topMenuViewModel.getUpLinkLossRate().observe(this, rate -> showLossRate(upLink, R.string.live_room_up_link_loss_rate, rate));
        topMenuViewModel.getDownLinkLossRate().observe(this, rate -> showLossRate(downLink, R.string.live_room_down_link_loss_rate, rate));
        // Called once the observers are set, so the view model's feeds start with the bar already
        // in place.
        topMenuViewModel.subscribe();
    }

    private void showLossRate(TextView view, int format, kotlin.Pair<String, Integer> rate) {
        // rate's first part is the text put into the format, and its second part is a colour
        // resource id; for example, "3%" with a colour shows the formatted 3% in that colour.
        view.setText(getString(format, rate.getFirst()));
        view.setTextColor(ContextCompat.getColor(this, rate.getSecond()));
    }

    @Override
    public LiveRoomRouterListener getRouterListener() {
        return this;
    }

    @Override
    public LiveRoom getLiveRoom() {
        // null before the room is entered.
        return routerViewModel == null ? null : routerViewModel.liveRoom;
    }

    @Override
    public PPTView getPPTView() {
        return pptView;
    }

    @Override
    public boolean enableAnimPPTView(boolean enable) {
        // pptView exists only after onRoomEntered, so this call and setPPTShowType need the room
        // to have been entered.
        return pptView.setAnimPPTEnable(enable);
    }

    @Override
    public void setPPTShowType(LPConstants.LPPPTShowWay showWay) {
        pptView.setPPTShowWay(showWay);
    }

    @Override
    public void showBleDialog() {
        // The dialog is added to the fragment manager under its class's simple name as its tag.
        new BluetoothDeviceDialog(getLiveRoom()).show(getSupportFragmentManager(), BluetoothDeviceDialog.class.getSimpleName());
    }

    @Override
    public void attachLocalAudio() {
        // Attaching audio is a bare event (Unit). Attaching and detaching video share one
        // LiveData: true attaches and false detaches.
        routerViewModel.getActionAttachLocalAudio().setValue(kotlin.Unit.INSTANCE);
    }

    @Override
    public void attachLocalVideo() {
        routerViewModel.getActionAttachLocalVideo().setValue(true);
    }

    @Override
    public void detachLocalVideo() {
        routerViewModel.getActionAttachLocalVideo().setValue(false);
    }

    @Override
    public int getSpeakApplyStatus() {
        return speakApplyStatus;
    }

    @Override
    public void setSpeakApplyStatus(int status) {
        // Stored only; see the field.
        speakApplyStatus = status;
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed first, so no lottery, timer or announcement callback runs on
        // a closing screen.
        compositeDisposable.dispose();
        if (screenShareHelper != null) {
            screenShareHelper.onDestroy();
        }
        if (pptView != null) {
            pptView.onDestroy();
        }
        // Only a room that was actually entered is quit.
        if (getLiveRoom() != null) {
            getLiveRoom().quitRoom();
        }
        super.onDestroy();
    }
}
