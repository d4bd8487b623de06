package com.baijiayun.live.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.graphiclive.GraphicLiveFragment;
import com.baijiayun.liveuibase.panel.MainVideoFragment;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.baijiayun.liveuibase.speaklist.SwitchableStatus;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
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
public class LiveRoomPadActivity extends LiveRoomBaseActivity implements LiveRoomRouterListener {
    private RouterViewModel routerViewModel;
    private PadPPTView pptView;
    private ViewGroup settingContainer, lotteryContainer;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private int speakApplyStatus = SPEAK_APPLY_NONE;

    @Override
    protected void onRoomEntered(LiveRoom liveRoom) {
        routerViewModel = new ViewModelProvider(this, new BaseViewModelFactory<>(RouterViewModel::new)).get(RouterViewModel.class);
        routerViewModel.liveRoom = liveRoom;
        ViewGroup mainVideoContainer, speakersContainer, pptContainer, topContainer, feedContainer;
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
        pptView = new PadPPTView(this, routerViewModel);
        pptView.attachLiveRoom(liveRoom);
        pptView.setSwitchableStatus(SwitchableStatus.MaxScreen);
        pptContainer.addView(pptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        routerViewModel.getPptViewData().setValue(pptView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(mainVideoContainer.getId(), MainVideoFragment.Companion.newInstance())
                .add(speakersContainer.getId(), SpeakFragment.Companion.newInstance())
                .add(pptContainer.getId(), new PPTMenuFragment());
        if (liveRoom.getRoomInfo().graphicLiveConfig != null) {
            transaction.add(feedContainer.getId(), new GraphicLiveFragment());
        }
        transaction.commitNow();
        routerViewModel.getActionNavigateToMain().setValue(true);
        TextView settingButton = new TextView(this);
        settingButton.setId(R.id.live_room_setting_button);
        settingButton.setText(R.string.live_room_setting);
        settingButton.setOnClickListener(v -> switchSetting());
        topContainer.addView(settingButton);
        initLottery(liveRoom);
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
                    LotteryFragment lotteryFragment = new LotteryFragment();
                    lotteryFragment.setResultModel(result);
                    getSupportFragmentManager().beginTransaction().replace(lotteryContainer.getId(), lotteryFragment).commitNow();
                }));
        routerViewModel.getActionDismissLottery().observe(this, dismiss -> {
            Fragment lottery = getSupportFragmentManager().findFragmentById(lotteryContainer.getId());
            if (lottery != null) {
                getSupportFragmentManager().beginTransaction().remove(lottery).commitNow();
            }
        });
    }

    /**
     * The settings over the room, or away again.
     */
    private void switchSetting() {
        Fragment setting = getSupportFragmentManager().findFragmentById(settingContainer.getId());
        if (setting == null) {
            getSupportFragmentManager().beginTransaction().add(settingContainer.getId(), SettingDialogFragment.newInstance()).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().remove(setting).commitNow();
        }
    }

    @Override
    public LiveRoomRouterListener getRouterListener() {
        return this;
    }

    @Override
    public LiveRoom getLiveRoom() {
        return routerViewModel == null ? null : routerViewModel.liveRoom;
    }

    @Override
    public PPTView getPPTView() {
        return pptView;
    }

    @Override
    public boolean enableAnimPPTView(boolean enable) {
        return pptView.setAnimPPTEnable(enable);
    }

    @Override
    public void setPPTShowType(LPConstants.LPPPTShowWay showWay) {
        pptView.setPPTShowWay(showWay);
    }

    @Override
    public void showBleDialog() {
        new BluetoothDeviceDialog(getLiveRoom()).show(getSupportFragmentManager(), BluetoothDeviceDialog.class.getSimpleName());
    }

    @Override
    public void attachLocalAudio() {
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
        speakApplyStatus = status;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        if (pptView != null) {
            pptView.onDestroy();
        }
        if (getLiveRoom() != null) {
            getLiveRoom().quitRoom();
        }
        super.onDestroy();
    }
}
