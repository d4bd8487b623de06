/*
 * Builds the live room settings panel for camera, microphone, Bluetooth devices, PPT display and
 * room control. Each init method first reads the presenter's current state to set switch values
 * and enabled flags, then wires the switches to presenter or router calls. liveRoomRouterListener
 * is set only in initChildData, so the container methods and the presenter overrides that read it
 * depend on initChildData having run first. Several sections subscribe to live room observables so
 * their switches follow remote changes. Those subscriptions are kept in Disposable fields and
 * released in onDestroy.
 */
package com.baijiayun.live.ui.setting;

import android.view.View;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.activity.LiveRoomBaseActivity;
import com.baijiayun.live.ui.activity.LiveRoomRouterListener;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.liveuibase.utils.RxUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SettingDialogFragment  extends BaseSettingFragment {

    public static SettingDialogFragment newInstance() {
        return new SettingDialogFragment();
    }

    /**
     * Taken from the hosting LiveRoomBaseActivity; it supplies the live room, the PPT view and the
     * routing actions used across every section.
     */
    private LiveRoomRouterListener liveRoomRouterListener;
    /**
     * Each Disposable is assigned by one container init method and disposed in onDestroy.
     */
    private Disposable subscriptionOfForbidAllChat,subscriptionOfMic,subscriptionOfCamera,subscriptionOfForbidRaiseHand,
            subscriptionOfUpLinkType,subscriptionOfDownLinkType,subscriptionOfForbidAllAudio,disposableOfMirrorModeSwitch,subscriptionOfChangePPT;
    /**
     * Static, so the remark switch state is shared by every instance in the process and survives
     * the dialog being recreated.
     */
    private static boolean mRemarksEnable;
    /**
     * Lets mRemarksEnable be forced to true only the first time a teacher or assistant opens the
     * PPT section; later openings keep whatever the user last toggled.
     */
    private static boolean shouldInitRemark = true;


    @Override
    protected void initCameraContainer() {
        $.clearRefCache();
        // Camera, definition and orientation controls are enabled only after class has started.
        if (!presenter.isClassStart()) {
            setCameraEnable(false);
            setDefinitionEnable(false);
            setWhichCameraEnable(false);
        } else {
            setCameraEnable(true);
            setDefinitionEnable(true);
            setWhichCameraEnable(true);
        }

        // Runs after the class-start block so that a replaced camera keeps definition and
        // orientation disabled even during class.
        if (presenter.isReplaceCamera()) {
            setDefinitionEnable(false);
            setWhichCameraEnable(false);
        }

        // For students, quality and orientation also require attached video and a speak-apply
        // status of true from the overridden isStudentSpeakApply.
        if (!presenter.isTeacherOrAssistant()) {
            showStudentsHandsUp(presenter.isStudentSpeakApply());
            $.id(R.id.bjy_base_setting_camera_quality_switch).enable(presenter.isVideoAttached() && presenter.isStudentSpeakApply() );
            $.id(R.id.bjy_base_setting_camera_orientation_switch).enable(presenter.isVideoAttached() && presenter.isStudentSpeakApply());
        }
        showCamera(presenter.isVideoAttached());
        showWhichCamera(presenter.getCameraOrientation());
        showCameraSwitchStatus(presenter.isVideoAttached());

        //切换摄像头
        $.id(R.id.bjy_base_setting_camera_open_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {

            // changeCamera runs only when checkClickable returns true for the frequent-switch
            // message.
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_camera)))
                presenter.changeCamera();
        });

        //设置分辨率
        final MultiSwitchCompat settingresolutionsw = (SettingSwitch) $.id(R.id.bjy_base_setting_camera_quality_switch).view();
        settingresolutionsw.setShowText(true);
        // The displayed options and types come from the same max definition, so a switch position
        // is also an index into types. For example, with two entries and the current definition
        // being the second, position 1 is checked.
        List<LPConstants.LPResolutionType> types = getResolutionList(presenter.getMaxVideoDefinition());
        settingresolutionsw.setSubOptionList(getShowResolutionList(presenter.getMaxVideoDefinition()));
        // indexOf returns -1 when the current definition is not in the list.
        settingresolutionsw.setCheckedPosition(types.indexOf(presenter.getVideoDefinition()));
        settingresolutionsw.setOnCheckedChangeListener((MultiSwitchCompat.OnCheckedChangeListener) (buttonView, isChecked) -> {
            // A null LPError means the capture definition was applied; otherwise its message is
            // shown as a toast.
            LPError err = presenter.setCaptureVideoDefinition(types.get(isChecked));
            if (null != err) {
                showToast(err.getMessage());
            }
        });

        //后置摄像头打开
        $.id(R.id.bjy_base_setting_camera_orientation_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Position 0 passes true to switchCamera and any other position passes false.
            presenter.switchCamera(isChecked == 0);
        });

        //监听摄像头状态
        subscriptionOfCamera = liveRoomRouterListener.getLiveRoom()
                .getRecorder()
                .getObservableOfCameraOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(on -> {
                    setDefinitionEnable(on && !liveRoomRouterListener.getLiveRoom().getSpeakQueueVM().isReplacedUser());
                    setWhichCameraEnable(on && !liveRoomRouterListener.getLiveRoom().getSpeakQueueVM().isReplacedUser());
                    showCamera(on);
                });
    }

    @Override
    protected void hideRoomControlMenu() {
        super.hideRoomControlMenu();
    }

    @Override
    protected void initChildData() {
        // The hosting activity must be a LiveRoomBaseActivity, or the cast throws
        // ClassCastException.
        liveRoomRouterListener = ((LiveRoomBaseActivity) getActivity()).getRouterListener();
        // Binds the presenter to this live room so its state queries in the init methods read from
        // it.
        presenter.subscribe(liveRoomRouterListener.getLiveRoom());
    }

    @Override
    protected void initMicContainer() {
        $.clearRefCache();
        // Mic and background audio switches are enabled only after class has started.
        if (!presenter.isClassStart()) {
            setMicEnable(false);
            setAudioEnable(false);
        } else {
            setMicEnable(true);
            setAudioEnable(true);
        }

        //麦克风
        showMic(presenter.isAudioAttached());

        //后台播放
        showAudio(LiveSDKWithUI.isAudioBackOpen);

        if (!presenter.isTeacherOrAssistant()) {
            showStudentsHandsUp(presenter.isStudentSpeakApply());
        }

        //麦克风
        $.id(R.id.bjy_base_setting_mic_open_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.changeMic();
        });

        //后台播放
        $.id(R.id.bjy_base_setting_background_audio_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The static flag is toggled rather than set from isChecked, and the switch is redrawn
            // from it, so the switch always shows the stored flag.
            LiveSDKWithUI.isAudioBackOpen = !LiveSDKWithUI.isAudioBackOpen;
            showAudio(LiveSDKWithUI.isAudioBackOpen);
        });

        // Keeps the mic switch in step with the recorder's mic state.
        subscriptionOfMic = liveRoomRouterListener.getLiveRoom()
                .getRecorder()
                .getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(on -> showMic(on));
    }

    @Override
    protected void initOtherContainer() {
        $.clearRefCache();

        // Only the first recent device is shown. If nothing is connected, its name is grey and the
        // checkbox is hidden; if a device is connected, it uses the theme's main text color and
        // shows the checkbox. An empty list hides both views.
        List<LPBleDevice> lpBleDeviceList = presenter.getRecentBleDevices();
        if (!lpBleDeviceList.isEmpty()) {
            $.id(R.id.bjy_base_setting_connected_device_tv).text(lpBleDeviceList.get(0).name);
            if (presenter.getConnectedDevice() == null) {
                $.id(R.id.bjy_base_setting_connected_device_tv).textColor(R.color.base_live_bluetooth_gray);
                $.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE);
            } else {
                $.id(R.id.bjy_base_setting_connected_device_tv).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        getContext(), R.attr.base_theme_window_main_text_color));
                $.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.VISIBLE);
            }
        } else {
            $.id(R.id.bjy_base_setting_connected_device_tv).visibility(View.GONE);
            $.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE);
        }

        // The connect entry is selected and enabled in every state. Its click goes through
        // presenter.showBleDialog, which the override forwards to the router.
        $.id(R.id.bjy_base_setting_connect_tv).view().setSelected(true);
        $.id(R.id.bjy_base_setting_connect_tv).enable(true);

        $.id(R.id.bjy_base_setting_connect_tv).clicked(v -> {
            presenter.showBleDialog();
        });
    }

    @Override
    protected void initPPTContainer() {

        $.clearRefCache();
        // Only the change-PPT control depends on class start; the other three are enabled in both
        // branches.
        if (!presenter.isClassStart()) {
            setRemarkSettingEnable(true);
            setPPTShowTypeEnable(true);
            setPPTViewTypeEnable(true);
            setChangePPTEnable(false);
        } else {
            setRemarkSettingEnable(true);
            setPPTShowTypeEnable(true);
            setPPTViewTypeEnable(true);
            setChangePPTEnable(true);
        }

        // Students lose the PPT menu. For teachers and assistants, the remark flag is seeded once
        // per process.
        if (!presenter.isTeacherOrAssistant()) {
            hidePPTMenu();
        } else {
            if (shouldInitRemark) {
                mRemarksEnable = true;
                shouldInitRemark = false;
            }
        }

        // The PPT change menu is hidden for students and for the VIDEO template.
        if (!presenter.isTeacherOrAssistant() || presenter.getTemplateType() == LPConstants.TemplateType.VIDEO) {
            hidePPTChangeMenu();
        }

        // No PPT gives the no-PPT state, locked. PPT without animation shows static, locked.
        // Animated plus H5 shows animated, locked. Animated only reflects isAnimPPTEnable and
        // stays switchable.
        if (liveRoomRouterListener.getPPTView().isHavePPT()) {
            if (liveRoomRouterListener.getPPTView().didRoomContainsAnimPPT()) {
                if (liveRoomRouterListener.getPPTView().didRoomContainsH5PPT()) {
                    showPPTViewType(true);
                    setPPTViewTypeEnable(false);
                } else {
                    showPPTViewType(liveRoomRouterListener.getPPTView().isAnimPPTEnable());
                }
            } else {
                showPPTViewType(false);
                setPPTViewTypeEnable(false);
            }

        } else {
            showPPTViewNoPPT();
            setPPTViewTypeEnable(false);
        }

        // The switch shows whether students may change PPT, which is the inverse of the forbid
        // state.
        showChangePPTEnable(!presenter.getStudentSwitchPPTState());


        //显示备注
        $.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable);

        // When PPTAnimationDisable is 1, the show type is displayed but locked. Otherwise the row
        // is hidden and the show way is forced to full screen.
        if (presenter.getPartnerConfig().PPTAnimationDisable == 1) {
            showPPTType(true);
            setPPTShowTypeEnable(false);
        } else {
            hidePPTShownType();
            liveRoomRouterListener.setPPTShowType(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);

        }
        //备注开启
        $.id(R.id.bjy_base_setting_ppt_remark_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The stored flag, not isChecked, decides the new value. The presenter gets the
            // flipped value before the flag flips, and the switch is re-checked to match.
            presenter.setRemarksEnable(!mRemarksEnable);
            mRemarksEnable = !mRemarksEnable;
            $.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable);
        });

        //PPT打开（动画）
        $.id(R.id.bjy_base_setting_ppt_view_type_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_ppt))) {
                // Position 0 asks for animated PPT and any other position asks for static. A false
                // return from enableAnimPPTView shows the failure message.
                if (isChecked == 0) {
                    if (!liveRoomRouterListener.enableAnimPPTView(true)) {
                        showSwitchPPTFail();
                    }
                } else {
                    if (!liveRoomRouterListener.enableAnimPPTView(false)) {
                        showSwitchPPTFail();
                    }
                }
            }
        });

        $.id(R.id.bjy_base_setting_student_preview_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The raw switch position is passed to the presenter unchanged.
            presenter.switchChangePPTEnable(isChecked);
        });

        // A forbid event is inverted before display, matching the initial showChangePPTEnable
        // call.
        subscriptionOfChangePPT = liveRoomRouterListener.getLiveRoom().getObservableOfForbidStudentSwitchPPT()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isForbid -> showChangePPTEnable(!isForbid));

        // Each mirror event is passed together with the horizontal and vertical sets, both read at
        // the time of the event.
        disposableOfMirrorModeSwitch = liveRoomRouterListener.getLiveRoom()
                .getSpeakQueueVM()
                .getObservableOfMirrorMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpMirrorModeModel -> onMirrorModeChange(lpMirrorModeModel
                        , liveRoomRouterListener.getLiveRoom().getSpeakQueueVM().getHorizontalMirrorModeSet()
                        , liveRoomRouterListener.getLiveRoom().getSpeakQueueVM().getVerticalMirrorModeSet()));

    }

    @Override
    protected BaseSettingPresenter initPresenter() {
        // The anonymous presenter routes these actions to liveRoomRouterListener, reading the
        // field at call time.
        return new BaseSettingPresenter(this){
            @Override
            public void setPPTOverspread() {
                // Overspread maps to the covered show way.
                liveRoomRouterListener.setPPTShowType(LPConstants.LPPPTShowWay.SHOW_COVERED);

            }

            @Override
            public void showBleDialog() {

                liveRoomRouterListener.showBleDialog();

            }

            @Override
            public void attachLocalAudio() {
                liveRoomRouterListener.attachLocalAudio();
            }

            @Override
            public void attachLocalVideo() {
                liveRoomRouterListener.attachLocalVideo();
            }

            @Override
            public void detachLocalVideo() {
                liveRoomRouterListener.detachLocalVideo();
            }

            @Override
            public boolean isStudentSpeakApply() {
                // True only when the router's speak-apply status equals 2.
                return liveRoomRouterListener.getSpeakApplyStatus() == 2;
            }
        };
    }

    @Override
    public void hideMirrorMenu() {
        // Hides the label and the open and close buttons for both mirror directions.
        $.id(R.id.bjy_base_setting_all_horizontal_mirror_text).visibility(View.GONE);
        $.id(R.id.bjy_base_setting_all_horizontal_mirror_open).visibility(View.GONE);
        $.id(R.id.bjy_base_setting_all_horizontal_mirror_close).visibility(View.GONE);
        $.id(R.id.bjy_base_setting_all_vertical_mirror_text).visibility(View.GONE);
        $.id(R.id.bjy_base_setting_all_vertical_mirror_open).visibility(View.GONE);
        $.id(R.id.bjy_base_setting_all_vertical_mirror_close).visibility(View.GONE);
    }

    @Override
    protected void initRoomControlContainer() {
        $.clearRefCache();
        // For a teacher or assistant outside Multi rooms: the small-group and double-teacher types
        // show forbid-all-audio and hide raise-hands, Single and OneOnOne hide raise-hands only,
        // and other types are unchanged.
        if (presenter.isTeacherOrAssistant() && presenter.getRoomType() != LPConstants.LPRoomType.Multi) {
            if (presenter.getRoomType() == LPConstants.LPRoomType.SmallGroup ||
                    presenter.getRoomType() == LPConstants.LPRoomType.NewSmallGroup ||
                    presenter.getRoomType() == LPConstants.LPRoomType.DoubleTeachers){
                    //小班课以及小组双师课
                    $.id(R.id.bjy_base_setting_forbid_all_audio_text).visibility(View.VISIBLE);
                    $.id(R.id.bjy_base_setting_forbid_all_audio_switch).visibility(View.VISIBLE);
                    $.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE);
                    $.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE);
                }else if (presenter.getRoomType() == LPConstants.LPRoomType.Single ||
                    presenter.getRoomType() == LPConstants.LPRoomType.OneOnOne){
                    $.id(R.id.bjy_base_setting_forbid_raise_hands_text).visibility(View.GONE);
                    $.id(R.id.bjy_base_setting_forbid_raise_hands_switch).visibility(View.GONE);
                }
        }

        // All room controls are enabled only after class has started.
        if (!presenter.isClassStart()) {
            setForbidAllAudioEnable(false);
            setForbiddenEnable(false);
            setForbidRaiseHandEnable(false);
            setUpLinkEnable(false);
            setDownLinkEnable(false);
        } else {
            setForbidAllAudioEnable(true);
            setForbiddenEnable(true);
            setForbidRaiseHandEnable(true);
            setUpLinkEnable(true);
            setDownLinkEnable(true);
        }

        // The mirror menu is hidden when the WebRTC type is 0.
        if (presenter.getWebrtcType() == 0) {
            hideMirrorMenu();
        }

        if (!presenter.isTeacherOrAssistant()) {
            hideRoomControlMenu();
        }

        //WebRTC时禁用tcp/udp设置，显示tcp
        if (presenter.isUseWebRTC()) {
            showUpLinkType(true);
            showDownLinkType(true);

            setUpLinkEnable(false);
            setDownLinkEnable(false);

        } else {
            // Both directions are drawn from the single value returned by getLinkType.
            showUpLinkType(presenter.getLinkType() == LPConstants.LPLinkType.TCP);
            showDownLinkType(presenter.getLinkType() == LPConstants.LPLinkType.TCP);
        }
        showForbidRaiseHand(presenter.getForbidRaiseHandStatus());
        showForbidAllAudio(presenter.getForbidAllAudioStatus());
        showForbidden(presenter.getForbidStatus(LPConstants.LPForbidChatType.TYPE_GROUP));
        // A null model with the current sets draws the initial mirror state without waiting for an
        // event.
        onMirrorModeChange(null, presenter.getHorizontalMirrorModeSet(), presenter.getVerticalMirrorModeSet());
        showForbidAllAudio(presenter.getForbidAllAudioStatus());
        // In a group, the chat-forbid switch is disabled while whole-room chat is forbidden.
        if (presenter.isGroup()) {
            setForbiddenEnable(!presenter.getForbidStatus(LPConstants.LPForbidChatType.TYPE_ALL));
        }



        //禁止举手
        $.id(R.id.bjy_base_setting_forbid_raise_hands_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.switchForbidRaiseHand();
        });

        //禁言所有人
        $.id(R.id.bjy_base_setting_forbid_all_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // If switchForbidStatus returns false, the switch is redrawn as off.
            if (!presenter.switchForbidStatus())
                showForbidden(false);
        });

        //禁音所有人
        $.id(R.id.bjy_base_setting_forbid_all_audio_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Position 0 passes true, any other position false.
            presenter.switchForbidAllAudio(isChecked == 0);
        });

        //画面左右镜像开
        $.id(R.id.bjy_base_setting_all_horizontal_mirror_open).clicked(v -> presenter.switchAllHorizonMirrorMode(true));

        //画面左右镜像关
        $.id(R.id.bjy_base_setting_all_horizontal_mirror_close).clicked(v -> presenter.switchAllHorizonMirrorMode(false));

        //视频上下镜像开
        $.id(R.id.bjy_base_setting_all_vertical_mirror_open).clicked(v -> presenter.switchAllVerticalMirrorMode(true));

        //视频上下镜像关
        $.id(R.id.bjy_base_setting_all_vertical_mirror_close).clicked(v -> presenter.switchAllVerticalMirrorMode(false));

        //上行tcp、udp设置
        $.id(R.id.bjy_base_setting_upload_load_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Position 0 selects TCP or CDN, and any other position selects UDP. With more than
            // one CDN a line picker opens. Exactly one CDN uses index 0, and none falls back to
            // plain TCP.
            if (isChecked == 0) {

                if (checkClickable(getString(R.string.live_frequent_error_line))) {
                    //显示cdn线路选择
                    if (presenter.getCDNCount() > 1) {
                        // Labels run from 1 to the count while positions start at 0. With 3 CDNs
                        // the items are 线路1 to 线路3, and picking 线路2 gives position 1, so
                        // setUpCDNLink(1).
                        List<String> cdnList = new ArrayList<>();
                        for (int i = 1; i <= presenter.getCDNCount(); i++) {
                            cdnList.add("线路" + i);
                        }
                        // The picker opens only while the activity exists and is neither finishing
                        // nor destroyed.
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            new ThemeMaterialDialogBuilder(getActivity())
                                    .items(cdnList)
                                    .itemsCallback((dialog, itemView, position, text) -> {
                                        if (presenter != null)
                                            presenter.setUpCDNLink(position);
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    } else if (presenter.getCDNCount() == 1) {
                        presenter.setUpCDNLink(0);
                    } else {
                        presenter.setUpLinkTCP();
                    }
                }
            } else {
                if (checkClickable(getString(R.string.live_frequent_error_line)))
                    presenter.setUpLinkUDP();
            }

        });

        //下行tcp/udp设置
        $.id(R.id.bjy_base_setting_download_load_switch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == 0) {
                if (checkClickable(getString(R.string.live_frequent_error_line))) {

                    //显示cdn线路选择
                    if (presenter.getCDNCount() > 1) {
                        List<String> cdnList = new ArrayList<>();
                        // The loop runs from 0 to the count inclusive, adding 自动 first. With 3
                        // CDNs it yields 4 items.
                        for (int i = 0; i <= presenter.getCDNCount(); i++) {
                            if (i == 0) {
                                cdnList.add("自动");
                            } else {
                                cdnList.add("线路" + i);
                            }
                        }
                        // This return leaves only the listener lambda, so no dialog is shown.
                        if (getActivity() == null)
                            return;
                        new ThemeMaterialDialogBuilder(getActivity())
                                .items(cdnList)
                                .itemsCallback((dialog, itemView, position, text) -> {
                                    // Subtracting 1 maps 自动 to -1 and 线路1 to index 0.
                                    presenter.setDownCDNLink(position - 1);
                                    dialog.dismiss();
                                })
                                .show();
                    } else if (presenter.getCDNCount() == 1) {
                        presenter.setDownCDNLink(0);
                    } else {
                        presenter.setDownLinkTCP();
                    }
                }

            } else {
                if (checkClickable(getString(R.string.live_frequent_error_line)))
                    presenter.setDownLinkUDP();
            }
        });

        // A whole-room forbid received by a user in a group (group not 0) enables the switch only
        // when not forbidden. The switch value is updated for every event.
        subscriptionOfForbidAllChat = liveRoomRouterListener.getLiveRoom().getObservableOfForbidAllChatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusResult -> {
                    if (statusResult.type == LPConstants.LPForbidChatType.TYPE_ALL &&
                        liveRoomRouterListener.getLiveRoom().getCurrentUser().getGroup() != 0){
                        setForbiddenEnable(!statusResult.isForbid);
                    }

                    showForbidden(statusResult.isForbid);
                });

        subscriptionOfForbidRaiseHand = liveRoomRouterListener.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbid -> {
                    showForbidRaiseHand(forbid);
                });

        // Teachers and assistants only redraw the switch. Other users have their audio detached
        // when a forbid arrives while audio is attached.
        subscriptionOfForbidAllAudio = liveRoomRouterListener.getLiveRoom().getObservableOfForbidAllAudioStatus()
                .subscribe(forbid -> {
                    if (liveRoomRouterListener.getLiveRoom().isTeacherOrAssistant()) {
                        showForbidAllAudio(forbid);
                    } else {
                        if (forbid && liveRoomRouterListener.getLiveRoom().getRecorder().isAudioAttached()) {
                            liveRoomRouterListener.getLiveRoom().getRecorder().detachAudio();
                        }
                    }
                });

        // The player's link type drives the download switch, and the recorder's drives the upload
        // switch.
        subscriptionOfDownLinkType = liveRoomRouterListener.getLiveRoom()
                .getPlayer()
                .getObservableOfLinkType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linkType -> {
                    showDownLinkType(linkType == LPConstants.LPLinkType.TCP);
                });

        subscriptionOfUpLinkType = liveRoomRouterListener.getLiveRoom()
                .getRecorder()
                .getObservableOfLinkType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(linkType -> {
                    showUpLinkType(linkType == LPConstants.LPLinkType.TCP);
                });


    }


    /**
     * Releases every subscription before the base class tears down.
     */
    @Override
    public void onDestroy() {
        RxUtils.dispose(subscriptionOfForbidAllChat);
        RxUtils.dispose(subscriptionOfMic);
        RxUtils.dispose(subscriptionOfCamera);
        RxUtils.dispose(subscriptionOfForbidRaiseHand);
        RxUtils.dispose(subscriptionOfUpLinkType);
        RxUtils.dispose(subscriptionOfDownLinkType);
        RxUtils.dispose(subscriptionOfForbidAllAudio);
        RxUtils.dispose(disposableOfMirrorModeSwitch);
        RxUtils.dispose(subscriptionOfChangePPT);
        super.onDestroy();
    }

}
