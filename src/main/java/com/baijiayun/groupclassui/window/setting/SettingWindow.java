/*
 * Settings panel for the group class, built on the base setting window. It hides the base rows
 * this room does not use and wires the remaining switches and buttons to router subjects,
 * presenter calls and live-room requests. Three Rx subscriptions keep views current on the main
 * thread: upload audio bitrate, the lock on other students' video, and mirror mode. onDestroy
 * disposes all three. The other hooks use iRouter, which is set in initChildData, so they rely on
 * that hook having run first.
 */
package com.baijiayun.groupclassui.window.setting;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingPresenter;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingWindow;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SettingWindow extends BaseSettingWindow {

    public SettingWindow(Context context) {
        super(context);
    }

    /**
     * Taken from the hosting activity, so the window must be created with a GroupClassActivity
     * context or the cast in initChildData fails.
     */
    private IRouter iRouter;

    @Override
    protected void initChildData() {
        iRouter = ((GroupClassActivity) context).getRouter();
        presenter.subscribe(iRouter.getLiveRoom());
    }

    @Override
    protected void initOtherContainer() {
        super.initOtherContainer();
        // Each upload-stats emission rewrites the debug text with audioBitrateSent in Kbps; the
        // subscription is held for onDestroy.
        disposableOfAudioBitrate = iRouter.getLiveRoom().getRecorder().getObservableOfUpPacketLossRate().observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkQuality -> {
                    $other.id(R.id.bjy_base_setting_music_mode_debug_tv).text("本地音频码率：" + networkQuality.audioBitrateSent + "Kbps");
                });
    }

    @Override
    protected void initBeautyContainer() {
        super.initBeautyContainer();
    }

    @Override
    protected void initPPTContainer() {
        $ppt.clearRefCache();
        updatePPTContainer();
        ((SettingSwitch) $ppt.id(R.id.bjy_base_setting_ppt_quality_switch).view()).setCheckedStatus(LPConstants.SHOW_STATIC_PPT_ORIGIN_SIZE);
        // Status 0 selects original size and any other status selects smooth. Each branch sets the
        // global flag, shows a reminder tip and emits the new value on UpdatePPTView.
        $ppt.id(R.id.bjy_base_setting_ppt_quality_switch).setOnCheckedChangeListener((button, status) -> {
            if (status == 0) {
                LPConstants.SHOW_STATIC_PPT_ORIGIN_SIZE = true;
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.setting_ppt_definition_switch_to_original_tip));
                iRouter.getSubjectByKey(EventKey.UpdatePPTView).onNext(true);
            } else {
                LPConstants.SHOW_STATIC_PPT_ORIGIN_SIZE = false;
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.setting_ppt_definition_switch_to_smooth_tip));
                iRouter.getSubjectByKey(EventKey.UpdatePPTView).onNext(false);
            }
        });
    }

    /**
     * Of the PPT rows, only the quality switch and its tip stay visible.
     */
    private void updatePPTContainer() {
        $ppt.id(R.id.bjy_base_setting_ppt_remark_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_remark_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_show_way_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_show_way_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_view_type_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_view_type_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_student_preview_text).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_student_preview_switch).visibility(View.GONE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_text).visibility(View.VISIBLE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_switch).visibility(View.VISIBLE);
        $ppt.id(R.id.bjy_base_setting_ppt_quality_tip_text).visibility(View.VISIBLE);
    }

    @Override
    protected void initCameraContainer() {
        $camera.clearRefCache();
        updateCameraContainer();
        final SettingSwitch untilNow = (SettingSwitch) $camera.id(R.id.bjy_base_setting_camera_quality_switch).view();

        // The value list and the displayed list are both derived from the same maximum definition,
        // so positions line up. If the current definition is not in the list, indexOf yields -1.
        List<LPConstants.LPResolutionType> typeList = getResolutionList(presenter.getMaxVideoDefinition());
        untilNow.setSubOptionList(getShowResolutionList(presenter.getMaxVideoDefinition()));
        untilNow.setCheckedPosition(typeList.indexOf(presenter.getVideoDefinition()));
        untilNow.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (switchButton, checkedPosition) -> {
            // The chosen position is mapped back through typeList. On failure the error message is
            // shown as a toast and the switch itself is not reverted here.
            LPError error = presenter.setCaptureVideoDefinition(typeList.get(checkedPosition));
            if (error != null) {
                showToastMessage(error.getMessage());
            }
        });

    }

    /**
     * Hides the open and orientation rows, leaving the quality switch.
     */
    private void updateCameraContainer() {
        $camera.id(R.id.bjy_base_setting_camera_open_text).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_open_switch).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_orientation_text).visibility(View.GONE);
        $camera.id(R.id.bjy_base_setting_camera_orientation_switch).visibility(View.GONE);
    }

    @Override
    protected void initRoomControlContainer() {
        $roomControl.clearRefCache();
        updateRoomControlContainer();
        // The initial state comes from the HideOtherStudentVideo subject and defaults to false
        // when it holds no value.
        boolean value = iRouter.getSubjectValueByKey(EventKey.HideOtherStudentVideo, Boolean.class, false);
        ((SettingSwitch) $roomControl.id(R.id.bjy_base_setting_see_teacher_switch)
                .view()).setCheckedStatus(value);
        // Room-wide updates overwrite the local switch with the model's disabled flag.
        disposableOfOtherStudentVideo = iRouter.getLiveRoom().getObservableOfDisableOtherStudentVideo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDisableOtherStuVideoModel -> {
                    ((SettingSwitch) $roomControl.id(R.id.bjy_base_setting_see_teacher_switch)
                            .view()).setCheckedStatus(lpDisableOtherStuVideoModel.isDisable(), true);
                });
        $roomControl.id(R.id.bjy_base_setting_see_teacher_switch)
                .setOnCheckedChangeListener((switchButton, status) -> {
                    // Status 0 is sent as true, meaning hide the other students' video.
                    iRouter.getSubjectByKey(EventKey.HideOtherStudentVideo).onNext(status == 0);
                });
        //全员镜像模式
        onMirrorModeChange(null, presenter.getHorizontalMirrorModeSet(), presenter.getVerticalMirrorModeSet());
        // The first call passes no model and uses the presenter's sets. Later emissions pass the
        // model with the speak queue's current horizontal and vertical sets.
        disposableOfMirrorMode = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfMirrorMode().observeOn(AndroidSchedulers.mainThread())
                .subscribe(mirrorModeModel -> onMirrorModeChange(mirrorModeModel,
                        iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet(), iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet()));

        // Each of the four mirror buttons changes one axis and keeps the other at the current
        // user's present state. That state is read by checking the user's number against the other
        // axis's set. Example: opening horizontal while the user is in the vertical set requests
        // (true, true).
        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked(v -> {
            iRouter.getLiveRoom().requestMirrorMode(true,
                    iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()));
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_open_horizontal_mirror_mode_tip));
        });
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked(v -> {
            iRouter.getLiveRoom().requestMirrorMode(iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()), true);
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_open_vertical_mirror_mode_tip));
        });

        $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked(v -> {
            iRouter.getLiveRoom().requestMirrorMode(false,
                    iRouter.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()));
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_close_horizontal_mirror_mode_tip));
        });
        $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked(v -> {
            iRouter.getLiveRoom().requestMirrorMode(iRouter.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet().contains(iRouter.getLiveRoom().getCurrentUser().getNumber()), false);
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getResources().getString(R.string.bjy_group_close_vertical_mirror_mode_tip));
        });
    }

    /**
     * Students see the "see teacher" switch and none of the all-mirror controls. For teachers and
     * assistants those rows keep whatever visibility the layout gives them.
     */
    private void updateRoomControlContainer() {
        $roomControl.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_all_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_forbid_all_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_auto_pip_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_auto_pip_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_upload_load_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_upload_load_switch).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_download_load_text).visibility(View.GONE);
        $roomControl.id(R.id.bjy_base_setting_download_load_switch).visibility(View.GONE);
        if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
            $roomControl.id(R.id.bjy_base_setting_see_teacher_text).visibility(View.VISIBLE);
            $roomControl.id(R.id.bjy_base_setting_see_teacher_switch).visibility(View.VISIBLE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE);
            $roomControl.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE);
        }
    }

    /**
     * Held only so onDestroy can dispose them; each is assigned in the init hook that subscribes.
     */
    protected Disposable disposableOfOtherStudentVideo;
    protected Disposable disposableOfMirrorMode;
    protected Disposable disposableOfAudioBitrate;

    @Override
    protected void initMicContainer() {
        //DO NOTHING
    }

    @Override
    protected BaseSettingPresenter initPresenter() {
        // The presenter routes the BLE dialog request to the DisPlayBleDialog subject and turns
        // local audio and video attach and detach into no-ops. It always reports no pending
        // student speak application.
        return new BaseSettingPresenter(this) {
            @Override
            public void showBleDialog() {
                iRouter.getSubjectByKey(EventKey.DisPlayBleDialog).onNext(true);
            }

            @Override
            public void attachLocalAudio() {
                //nothing
            }

            @Override
            public void attachLocalVideo() {
                //nothing
            }

            @Override
            public void detachLocalVideo() {
                //nothing
            }

            @Override
            public boolean isStudentSpeakApply() {
                return false;
            }
        };
    }

    @Override
    protected void onCloseWindow() {
        routerListener.onDismissSetting();
    }

    @Override
    public void onDestroy() {
        RxUtils.dispose(disposableOfMirrorMode);
        RxUtils.dispose(disposableOfOtherStudentVideo);
        RxUtils.dispose(disposableOfAudioBitrate);
        super.onDestroy();
    }
}
