/*
 * Builds and drives the bottom toolbar of a live classroom. The constructor shows or hides buttons
 * from the room type, the user's role and the partner configuration. initView runs when
 * onRoomStatusChange reports entering the room: it creates the presenter, wires the button clicks
 * (most as throttled Rx streams) and subscribes to router subjects. The presenter then calls back
 * through the BottomMenuContract.View methods to update icons, labels, red points and popups.
 * Fields hold the state shared between these callbacks and the timers and subscriptions that
 * onDestroy releases.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.dialog.NoteDialog;
import com.baijiayun.groupclassui.dialog.StudyHangDialog;
import com.baijiayun.groupclassui.dialog.StudyRankDialog;
import com.baijiayun.groupclassui.dialog.TimerNoteDialog;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.study.DisplayStudyQuestion;
import com.baijiayun.groupclassui.window.study.QuestionNewWindow;
import com.baijiayun.groupclassui.window.study.QuestionSelectWindow;
import com.baijiayun.groupclassui.window.study.StudyModeWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsPopupWindow;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.DotProgressView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;
import com.zxyb.zxybbaselib.ble.entity.BleDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BottomMenuWindow extends InteractiveBaseWindow implements BottomMenuContract.View {

    /**
     * Together with isFloatChatWindowShowing, this flag keeps the chat red point hidden while
     * either chat surface is open; showChatWindowRedPoint checks both.
     */
    private boolean isChatDialogShowing = false;
    /**
     * Stays true until a record status with status 1 arrives. While it is true,
     * showRecordingStatus shows no toast, so the status received on entering the room raises no
     * message.
     */
    private boolean isFirstCallRecordStatus = true;
    /**
     * One AnimatorSet is shared by every collapse and expand, and each new run cancels the
     * previous one. onDestroy sets it to null, so changeBottomMenuVisibility may only run before
     * destruction.
     */
    private AnimatorSet animatorSet;
    private BottomMenuContract.Presenter presenter;
    private ImageView ivMic;
    private ImageView ivCamera;
    /**
     * Local copy of the eye-care state. initView seeds it from the DisplayEyeCare subject, and
     * each eye-care click flips it after the presenter has been told the new value.
     */
    private boolean eyeCareIsEnable = false;
    /**
     * disposableOfTimer closes the new-answer popup after 5 s. disposableOfReEnter holds the
     * re-enter-info subscription made in switchStudyRoomMode. disposableOfBonusPointsTimer closes
     * the bonus popup after 2 s. Each timer is disposed before it is replaced, and all three are
     * disposed in onDestroy.
     */
    private Disposable disposableOfTimer, disposableOfReEnter, disposableOfBonusPointsTimer;
    /**
     * Replaced on every tutor answer of type 1, so the 5-second timer and the click listener
     * always act on the latest popup.
     */
    private QuestionNewWindow questionNewWindow;
    private StudyModeWindow studyModeWindow;
    private StudyHangDialog studyHangDialog;
    /**
     * Created by the delayed task in showCloudRecordHint and dismissed and cleared in onDestroy.
     */
    private PopupWindow recordTipPopupWindow;
    /**
     * Built once on the first hands-up reminder and then reused, with only its text updated on
     * later reminders.
     */
    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;
    private BonusPointsPopupWindow bonusPointsPopupWindow;
    /**
     * Set only by showFloatChatWindowShowingStatus and read only by showChatWindowRedPoint.
     */
    private boolean isFloatChatWindowShowing;
    /**
     * Null until initView runs, which is why the BLE-dialog subscriber and onDestroy check it
     * first.
     */
    private WritingBoardWrapper writingboardWrapper;

    /**
     * Runs before initView and only sets layout and the initial visibility of buttons; no click
     * handling is wired here, and the presenter does not exist yet.
     */
    public BottomMenuWindow(Context context) {
        super(context);
        animatorSet = new AnimatorSet();
        // The listener holds the menu container weakly. At the end of a collapse it sets the
        // container to GONE, and at the start of an expand it makes it VISIBLE again.
        animatorSet.addListener(new AnimationSetListener($.id(R.id.window_bottom_menu_container).view()));

        // A null template type is treated like DEFAULT here. Only in that case is the window
        // pinned to bottom-end and lifted above the navigation bar, by the bar height plus the
        // dimen margin. For example, a 96 px bar and a 24 px margin give a bottomMargin of 120.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == null
                || iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            //调整底部弹窗位置，避开虚拟键
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;

            // The cast means this path requires the context to be an AppCompatActivity; any other
            // context throws ClassCastException.
            int navigationBarHeight = DisplayUtils.getNavigationBarHeight((AppCompatActivity) context);
            layoutParams.bottomMargin = (int) (navigationBarHeight
                    + context.getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
            // Replaces the root view's layout params outright. Other templates keep whatever
            // params the host gives the inflated view.
            view.setLayoutParams(layoutParams);
        }

        // Every toolbar icon goes through changeTextDrawableSize, so all icons share the same
        // square size taken from the toolbar item width dimen.
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_mute_all_student).view(), R.drawable.ic_close_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_unmute_all_student).view(), R.drawable.ic_open_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_homework_enter).view(), R.drawable.base_ic_homework_enter);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_bonus_points).view(), R.drawable.bjy_group_ic_bonus_points);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.bjy_group_ic_chat_off);

        // In a study room, cloud record and mute/unmute-all are hidden, the rank button appears,
        // and the gallery button becomes the study-mode switcher, starting on the self-study icon.
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            $.id(R.id.window_bottom_menu_record).gone();
            $.id(R.id.window_bottom_menu_mute_all_student).gone();
            $.id(R.id.window_bottom_menu_unmute_all_student).gone();
            $.id(R.id.window_bottom_menu_study_rank).visible();

            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_rank).view(), R.drawable.bjysc_ic_study_rank);
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);

            // Labels are set only on pads. Phones keep the icons, with whatever text the layout
            // gives them.
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
            }

            // Only students and visitors get the hang-up button and the study icons for quick
            // question and hang-up.
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student
                    || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                $.id(R.id.window_bottom_menu_study_hang).visible();
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_quick_question).view(), R.drawable.bjysc_ic_study_quick_question);
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_hang).view(), R.drawable.bjysc_ic_study_hang);
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
        }

        //机构配置：隐藏录制按钮
        if (iRouter.getLiveRoom().getPartnerConfig().disableRecordStatus()) {
            $.id(R.id.window_bottom_menu_record).gone();
        }
        //机构设置不可全体禁麦按钮
        if (!iRouter.getLiveRoom().getPartnerConfig().enableOperateAllMic) {
            $.id(R.id.window_bottom_menu_mute_all_student).gone();
            $.id(R.id.window_bottom_menu_unmute_all_student).gone();
        }

        //机构设置不能切换布局
        if (!iRouter.getLiveRoom().getPartnerConfig().enableSwitchRoomLayout) {
            // When layout switching is disabled, the study-room mode switcher disappears as well,
            // because it is the same gallery button.
            $.id(R.id.window_bottom_menu_gallery).gone();
        }
        //机构设置不能全员禁举
        if (!iRouter.getLiveRoom().getPartnerConfig().enableForbidRaiseHand) {
            $.id(R.id.window_bottom_menu_forbid_hands_up).gone();
        }
        //启用积分时显示积分按钮
        if (iRouter.getLiveRoom().getToolBoxVM().enableUseBonusPoints()) {
            $.id(R.id.window_bottom_menu_bonus_points).visible();
        } else {
            $.id(R.id.window_bottom_menu_bonus_points).gone();
        }
    }


    /**
     * Inflates without a parent. Layout params therefore come from the constructor's
     * default-template branch or from whoever attaches the view.
     */
    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_bottom_menu, null);
    }

    /**
     * Returning false leaves touch events unconsumed, so they reach whatever handles them next.
     */
    @Override
    protected boolean onTouchEvent(View view, MotionEvent motionEvent) {
        return false;
    }


    /**
     * Called from onRoomStatusChange on entering the room. The presenter is created first because
     * almost every handler below calls it.
     */
    @SuppressLint("NewApi")
    private void initView() {
        setBasePresenter(presenter = new BottomMenuPresenter(this, context));


        // The shadow is applied to the copy container, the small panel shown while the main menu
        // is collapsed.
        ShadowUtil.setViewBoundShadow(view.findViewById(R.id.window_bottom_menu_container_copy));

        // The three checks test one role value, so at most one applies. Visitors match none and
        // keep the default layout.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }
        // The writing-board button appears when the board is enabled and either the connection is
        // not BLE or at least one recent BLE device exists. Otherwise it stays at its layout
        // default until a successful connection reveals it.
        if (iRouter.getLiveRoom().getZXYBVM().enableUseHandWritingBoard()) {
            if (iRouter.getLiveRoom().getZXYBVM().getConnectType() != LPConstants.ZXYBConnectType.TYPE_BLE) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            } else if (!iRouter.getLiveRoom().getZXYBVM().getRecentBleDevices().isEmpty()) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
        }

        // The wrapper swaps the board icon's image itself, using the six resources below: one each
        // for connected, disconnected and sleep, over BLE and over USB.
        writingboardWrapper = new WritingBoardWrapper((AppCompatActivity) context, iRouter.getLiveRoom(), (ImageView) $.id(R.id.window_bottom_writingboard).view());
        WritingBoardWrapper.Config config = new WritingBoardWrapper.Config();
        config.setBleConnectResId(R.drawable.bjy_group_ic_ble_connected);
        config.setBleDisconnectResId(R.drawable.bjy_group_ic_ble_disconnected);
        config.setBleSleepResId(R.drawable.bjy_group_ic_ble_sleep);
        config.setUsbConnectResId(R.drawable.bjy_group_ic_usb_connected);
        config.setUsbDisconnectResId(R.drawable.bjy_group_ic_usb_disconnected);
        config.setUsbSleepResId(R.drawable.bjy_group_ic_usb_sleep);
        writingboardWrapper.setConfig(config);

        // Device scan results are ignored; the scan callbacks only show or hide the progress dots.
        writingboardWrapper.setDeviceScanCallback(new WritingBoardWrapper.DeviceScanCallback() {
            @Override
            public void onScanDevice(BleDevice baseDevice) {
            }

            @Override
            public void onStartScan() {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                ((DotProgressView) $.id(R.id.window_bottom_writingboard_progress).view()).invalidate();
            }

            @Override
            public void onStopScan() {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }
        });
        // A successful connection permanently reveals the container. The progress dots show only
        // while the status is CONNECTING and are hidden for every other status.
        writingboardWrapper.setConnectStateCallback(status -> {
            if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
            if (status == LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING) {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                ((DotProgressView) $.id(R.id.window_bottom_writingboard_progress).view()).invalidate();
            } else {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }
        });

        // Any component can ask for the BLE dialog by emitting true on DisPlayBleDialog; false
        // values are filtered out before reaching the main thread.
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.DisPlayBleDialog)
                        .ofType(Boolean.class)
                        .filter(aBoolean -> aBoolean)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (writingboardWrapper != null) {
                                writingboardWrapper.showBleDialogWithPermission();
                            }
                        })
        );

        // What the gallery button does depends on the room. In a study room it opens the mode
        // picker; otherwise it toggles the layout through the presenter. The 500 ms throttleFirst
        // drops double taps.
        compositeDisposable.add(
                $.id(R.id.window_bottom_menu_gallery).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {

                            if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                                // The picker opens only if discuss or tutor mode is enabled;
                                // otherwise a click in a study room does nothing.
                                if (iRouter.getLiveRoom().getStudyRoomVM().enableDiscussMode() || iRouter.getLiveRoom().getStudyRoomVM().enableTutorMode()) {
                                    studyModeWindow = new StudyModeWindow(context, iRouter);
                                    studyModeWindow.setOutsideTouchable(true);
                                    studyModeWindow.setFocusable(true);
                                    studyModeWindow.setItemClickListener(mode -> {
                                        // When single-tutor mode is on and a tutor group is
                                        // active, endTutorHelp asks for confirmation and ends
                                        // those sessions before switching; otherwise the switch
                                        // happens directly.
                                        boolean enableSingleTutor = iRouter.getLiveRoom().getStudyRoomVM().enableSingleTutor();
                                        List<LPStudyRoomTutorModel> lpStudyRoomTutorModels = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomCurrentTutorGroup();
                                        if (enableSingleTutor && !lpStudyRoomTutorModels.isEmpty()) {
                                            endTutorHelp(lpStudyRoomTutorModels, mode);
                                        } else {
                                            switchStudyRoomMode(mode);
                                        }
                                    });
                                    studyModeWindow.show($.id(R.id.window_bottom_menu_gallery).view());
                                }
                            } else {
                                // While media courseware is playing, switching layout needs
                                // confirmation. On confirm, the layout change is requested,
                                // closeMediaPlayerWindow receives true, and the dialog closes.
                                if (presenter.isMediaCoursewarePlaying()) {
                                    new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                                            .setMainDisplayText(context.getString(R.string.bjy_group_switch_layout_tips))
                                            .setSubtitleDisplayText(context.getString(R.string.bjy_group_switch_layout_detail))
                                            .setPositive(context.getString(R.string.bjysc_confirm), (di, i) -> {
                                                presenter.navigateToGalleryMode();
                                                iRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow).onNext(true);
                                                di.dismiss();
                                            })
                                            .setNegative(context.getString(R.string.bjysc_cancel), (di, i) -> {
                                                di.dismiss();
                                            }).show();
                                } else {
                                    presenter.navigateToGalleryMode();
                                }
                            }
                        })
        );

        // The picker is told whether the question red point is visible. Index 0 opens quick
        // question, and any other index opens the question record.
        compositeDisposable.add(
                $.id(R.id.window_bottom_question_container).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {

                            // The red point's visibility is read at click time, so the picker
                            // reflects any unread tutor answer.
                            QuestionSelectWindow questionSelectWindow = new QuestionSelectWindow(context, iRouter, $.id(R.id.red_point_iv_question).view().getVisibility() == View.VISIBLE);
                            questionSelectWindow.setOutsideTouchable(true);
                            questionSelectWindow.setFocusable(true);
                            questionSelectWindow.setItemClickListener(index -> {
                                if (index == 0) {
                                    iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Open);
                                } else {
                                    iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
                                }
                            });
                            questionSelectWindow.show($.id(R.id.window_bottom_question_container).view());
                        })
        );

        // Clears the red point whenever the record is opened, whether from the picker, the
        // new-answer popup or another emitter of the same subject.
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion)
                        .ofType(DisplayStudyQuestion.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(record -> {
                            if (record == DisplayStudyQuestion.Question_Record_Open) {
                                $.id(R.id.red_point_iv_question).gone();
                            }
                        })
        );

        // Clicks are throttled to one per second. Before class starts, a toast whose wording
        // depends on whether the user is the teacher is shown, and the presenter is not called.
        compositeDisposable.add(
                $.id(R.id.window_bottom_menu_record).clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if (!iRouter.getLiveRoom().isClassStarted()) {
                                showToastMessage(iRouter.getLiveRoom().isTeacher() ? "请先点击开始上课按钮" : "课程未开始");
                                return;
                            }
                            presenter.changeRecordStatus();
                        })
        );

        compositeDisposable.add(
                $.id(R.id.window_bottom_menu_forbid_hands_up).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> presenter.changeForbidHandsUpStatus())
        );

        // canHandsUp blocks the request for an active user in a gallery-layout mode with no tutor.
        compositeDisposable.add(
                $.id(R.id.window_bottom_speak_wrapper).clicks()
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            if (!canHandsUp()) return;
                            presenter.speakApply();
                        })
        );


        // Students re-run showStudentView because homework visibility depends on whether the new
        // mode uses gallery layout; then the mode icon is updated. There is no observeOn here, so
        // this runs on the thread that emits the switch.
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.StudyRoomSwitch).ofType(LPConstants.StudyRoomMode.class)
                        .subscribe(mode -> {
                            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                                showStudentView();
                            }
                            showStudyGalleryModel(mode);
                        }));

        // answerType 1 lights the question red point and shows a popup that closes itself after 5
        // s. answerType 2 opens a countdown dialog for entering one-to-one tutoring. Other types
        // are ignored.
        compositeDisposable.add(
                iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            if (model.answerType == 1) {
                                $.id(R.id.red_point_iv_question).visible();
                                questionNewWindow = new QuestionNewWindow(context, iRouter);
                                questionNewWindow.setItemClickListener((position) -> {
                                    iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
                                    questionNewWindow.dismiss();
                                    LPRxUtils.dispose(disposableOfTimer);
                                });
                                questionNewWindow.show($.id(R.id.window_bottom_question_container).view());
                                // Disposing the earlier timer means a second answer within 5 s
                                // restarts the countdown instead of closing the new popup early.
                                LPRxUtils.dispose(disposableOfTimer);
                                disposableOfTimer = Observable.timer(5, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> questionNewWindow.dismiss());
                            } else if (model.answerType == 2) {
                                TimerNoteDialog tutorNoteDialog = new TimerNoteDialog();
                                tutorNoteDialog.setHasTimer(true);
                                tutorNoteDialog.setMainText(getString(R.string.bjysc_study_room_question_enter_1v1_tutor));
                                tutorNoteDialog.setAssistantText(getString(R.string.bjysc_study_room_question_enter_1v1_tutor_assistant_tip));
                                // The button label starts at 5, matching the first countdown
                                // value.
                                tutorNoteDialog.setPositiveText(context.getString(R.string.bjysc_study_room_question_enter_1v1_tutor_countdown, 5));
                                // If the context is not a FragmentActivity, the dialog is never
                                // shown, but its listeners are still attached.
                                if (context instanceof FragmentActivity) {
                                    FragmentActivity activity = (FragmentActivity) context;
                                    tutorNoteDialog.show(activity.getSupportFragmentManager(), "enter1v1");
                                }
                                // Confirming and timing out do the same thing: close the dialog
                                // and emit the answer's studentCode on StudyReEnterRoom.
                                tutorNoteDialog.setOnPositiveClickListener((dialog, id) -> {
                                    tutorNoteDialog.dismissAllowingStateLoss();
                                    iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(model.studentCode);
                                });

                                tutorNoteDialog.setCountDownListener(
                                        new OnCountDownListener() {
                                            @Override
                                            public void onTimeCountDown(int time, int totalTime) {
                                                // Shows the seconds left as totalTime minus time;
                                                // with totalTime 5 and time 2, the label shows 3.
                                                tutorNoteDialog.setText(context.getString(R.string.bjysc_study_room_question_enter_1v1_tutor_countdown, totalTime - time));
                                            }

                                            @Override
                                            public void onTimeOut() {
                                                tutorNoteDialog.dismissAllowingStateLoss();
                                                iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(model.studentCode);
                                            }
                                        }
                                );

                            }
                        })
        );


        // Selected means closed: showMicStatus and showCameraStatus set selected to the inverse of
        // "open", so both start in the closed state.
        ivMic = (ImageView) $.id(R.id.window_bottom_mic).view();
        ivCamera = (ImageView) $.id(R.id.window_bottom_camera).view();
        ivMic.setSelected(true);
        ivCamera.setSelected(true);

        // Opening the user list also hides the hands-up count badge that showHandsUpRemind shows.
        $.id(R.id.window_bottom_menu_user_list).clicked(view -> {
            presenter.navigateToUserList();
            $.id(R.id.window_bottom_menu_user_count).invisible();
        });

        // The red point is hidden before navigating, so it does not stay lit while the chat opens.
        $.id(R.id.window_bottom_menu_user_chat).clicked(view -> {
            $.id(R.id.red_point_iv).visibility(View.INVISIBLE);
            presenter.navigateToChat();
        });
        $.id(R.id.window_bottom_menu_homework_enter).clicked(view -> {
            presenter.navigateToHomework();
        });
        $.id(R.id.window_bottom_menu_bonus_points).clicked(view -> {
            presenter.navigateToBonusPoints();
        });
        // Pad labels only: teachers and assistants, including group ones, see the rank label, and
        // everyone else sees their own points label.
        if (DisplayUtils.isPad(context)) {
            if (iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant()) {
                $.id(R.id.window_bottom_menu_bonus_points).text(getString(R.string.base_bonus_points_rank));
            } else {
                $.id(R.id.window_bottom_menu_bonus_points).text(getString(R.string.base_my_bonus_points));
            }
        }
        // The main button and its copy both toggle the menu; the copy is what stays visible while
        // the menu is collapsed.
        $.id(R.id.window_bottom_menu_btn).clicked(view -> {
            changeBottomMenuVisibility();
        });
        $.id(R.id.window_bottom_menu_btn_copy).clicked(view -> {
            changeBottomMenuVisibility();
        });


        //全员禁麦
        compositeDisposable.add(
                $.id(R.id.window_bottom_menu_mute_all_student).clicks()
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> presenter.quickMuteAllStudentMic(true)));

        //全员取消禁麦
        compositeDisposable.add(
                $.id(R.id.window_bottom_menu_unmute_all_student).clicks()
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> presenter.quickMuteAllStudentMic(false)));

        //学习排名弹窗
        $.id(R.id.window_bottom_menu_study_rank).clicked(view -> {
            // The rank dialog gets the last value of the StudyRankList subject when one exists;
            // otherwise it opens without a list.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                StudyRankDialog dialog = new StudyRankDialog();
                // A raw List cast: the element type is not checked here.
                List list = (List) iRouter.getSubjectByKey(EventKey.StudyRankList).getValue();
                if (list != null) {
                    dialog.setStudyRankList(list);
                }
                dialog.show(activity.getSupportFragmentManager()
                        , StudyRankDialog.class.getSimpleName());
            }
        });

        $.id(R.id.window_bottom_menu_study_hang).clicked(view -> {
            if (context instanceof FragmentActivity) {
                // A hang-up dialog that is already added makes repeated taps no-ops, so only one
                // dialog exists at a time.
                if (studyHangDialog != null && studyHangDialog.isAdded()) {
                    return;
                }

                // Hang-up is refused, and only logged, while the user is asking for help or has a
                // non-empty tutor id.
                boolean helpState = iRouter.getSubjectValueByKey(EventKey.StudyStatusForHelping, Boolean.class, false);
                String tutorId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");

                if (helpState || !TextUtils.isEmpty(tutorId)) {
                    LPLogger.e("在求助中,辅导中...不能挂机");
                    return;
                }

                FragmentActivity activity = (FragmentActivity) context;
                // Ending the hang-up closes the dialog, clears StudyStatusHangUp, publishes the
                // default stream again and tells the study-room VM that the user's number is no
                // longer hung up.
                studyHangDialog = new StudyHangDialog();
                studyHangDialog.setRouter(iRouter);
                studyHangDialog.setEndHangListener(view1 -> {
                    if (studyHangDialog != null) {
                        studyHangDialog.dismissAllowingStateLoss();
                    }
                    iRouter.setObjectByKey(EventKey.StudyStatusHangUp, false);
                    iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream).onNext(true);
                    iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(false, iRouter.getLiveRoom().getCurrentUser().getNumber());
                });
                studyHangDialog.show(activity.getSupportFragmentManager()
                        , studyHangDialog.getClass().getSimpleName());
                // Entering hang-up sets the router flag and sends the request after the dialog is
                // shown; both use the current user's number.
                iRouter.setObjectByKey(EventKey.StudyStatusHangUp, true);
                iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(true, iRouter.getLiveRoom().getCurrentUser().getNumber());
            }
        });

        // Backgrounds are built after the views are wired. They depend only on theme and
        // resources, not on room state.
        initDrawable();

        // Each tap builds a new speaker popup 148×20 dp and shows it 60 dp above its anchor
        // through a negative y offset. Its listener updates the speaker icon through
        // showSpeakerIcon.
        $.id(R.id.window_bottom_speaker).clicked(view -> {
            ToggleSpeakerVolumeView toggleSpeakerVolumeView = new ToggleSpeakerVolumeView(getView().getContext());
            toggleSpeakerVolumeView.setListener((mode, type, maxVolume) -> {
                showSpeakerIcon(mode, type, maxVolume);
            });

            PopupWindow popupWindow = new PopupWindow(toggleSpeakerVolumeView,
                    DisplayUtils.dip2px(getView().getContext(), 148),
                    DisplayUtils.dip2px(getView().getContext(), 20));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.showAsDropDown($.id(R.id.window_bottom_speaker).view(), 0, -DisplayUtils.dip2px(getView().getContext(), 60));

        });


        // 护眼点击
        eyeCareIsEnable = (Boolean) iRouter.getSubjectByKey(EventKey.DisplayEyeCare).getValue();
        // The initial selection mirrors the stored eye-care state.
        $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        $.id(R.id.ct_eye_care).clicked(view -> {
            // The presenter receives the new value first; then the local flag flips and the
            // selection follows it.
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            eyeCareIsEnable = !eyeCareIsEnable;
            $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        });

        // Only active users may toggle the mic. Otherwise a reminder is sent, with wording that
        // depends on whether class has started. Allowed clicks emit AttachAudio with the inverse
        // of the recorder's current audio state.
        compositeDisposable.add(
                $.id(R.id.window_bottom_mic).clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            if (!iRouter.getLiveRoom()
                                    .getOnlineUserVM()
                                    .isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                                //只有上麦用户才有操作权限 课堂未开始无法操作
                                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ?
                                        R.string.bjysc_microphone_not_up_seat :
                                        R.string.bjysc_microphone_class_not_not_start));
                                return;
                            }

                            //如果是可举手学生，需要举手后才能进行开关麦操作
                            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                                // Selected means the mic is off, so these checks stop a student
                                // from turning it on without raising a hand but let them turn it
                                // off. In a study room this rule applies only with no tutor and in
                                // Tutor or SelfStudy mode.
                                if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                                    if (ivMic.isSelected()) {
                                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                                        return;
                                    }
                                } else {
                                    String tutorId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
                                    if (TextUtils.isEmpty(tutorId) && (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor
                                            || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy)) {
                                        if (ivMic.isSelected()) {
                                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                                            return;
                                        }
                                    }
                                }
                            }

                            //发布麦克风点击事件
                            iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!iRouter.getLiveRoom().getRecorder().isAudioAttached());
                        })
        );
        // The camera click follows the same active-user gate as the mic, with no hand-raise rule.
        // It adds a class-started check and emits AttachVideo with the inverse of the recorder's
        // video state.
        compositeDisposable.add(
                $.id(R.id.window_bottom_camera).clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            if (!iRouter.getLiveRoom()
                                    .getOnlineUserVM()
                                    .isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                                //只有上麦用户才有操作权限 课堂未开始无法操作
                                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ?
                                        R.string.bjysc_camera_not_up_seat : R.string.bjysc_camera_class_not_start));
                                return;
                            }

                            //课堂未开始无法操作摄像头
                            if (!iRouter.getLiveRoom().isClassStarted()) {
                                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_camera_class_not_start));
                                return;
                            }

                            //发布摄像头点击事件
                            iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(!iRouter.getLiveRoom().getRecorder().isVideoAttached());

                        })
        );

        //态求助
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.StudyStatusForHelping)
                        .observeOn(AndroidSchedulers.mainThread())
                        .ofType(Boolean.class)
                        .subscribe(aBoolean -> {
                            // While the user is asking for help the hang-up button is greyed; it
                            // returns to normal when the flag becomes false.
                            showStudyHangUpState(!aBoolean);
                        })
        );
        //态辅导
        compositeDisposable.add(
                iRouter.getSubjectByKey(EventKey.StudyStatusTutor)
                        .observeOn(AndroidSchedulers.mainThread())
                        .ofType(String.class)
                        .subscribe(tutor -> showStudyHangUpState(TextUtils.isEmpty(tutor)))
        );
    }

    /**
     * Returns false only when all three hold: the mode uses gallery layout, there is no tutor, and
     * the current user is active. Example: gallery mode, empty tutor id and an active user gives
     * false.
     */
    private boolean canHandsUp() {
        String tutorId = iRouter.getSubjectValueByKey(EventKey.StudyStatusTutor, String.class, "");
        return !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() || !TextUtils.isEmpty(tutorId)
                || !iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser());
    }

    /**
     * Integer division splits the range into three bands. With maxVolume 15 and type 0, part is 6:
     * mode 0 shows icon 0, modes 1–6 icon 1, 7–12 icon 2, and 13–15 icon 3. mode equal to type
     * always shows icon 0.
     */
    private void showSpeakerIcon(int mode, int type, int maxVolume) {
        // Returns early if the view helper is gone, which can happen when the popup listener fires
        // after the window is torn down.
        if ($ == null) return;
        int part = (maxVolume - type) / 3 + 1;
        if (mode == type) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (mode <= part) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (mode <= part * 2) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }
    }

    /**
     * false greys both the text and the icon. true restores the theme text color and applies a
     * fixed ARGB tint. Either way a fresh icon drawable is sized to the toolbar item width.
     */
    @SuppressLint("NewApi")
    private void showStudyHangUpState(boolean isCanHandUp) {
        if (!isCanHandUp) {
            final TextView tv_title = (TextView) $.id(R.id.window_bottom_menu_study_hang).view();
            tv_title.setTextColor(Color.GRAY);
            Context context = tv_title.getContext();
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.bjysc_ic_study_hang);
            if (icon != null) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
                icon.setTint(Color.GRAY);
                icon.setBounds(0, 0, size, size);
                tv_title.setCompoundDrawables(icon, null, null, null);
            }
        } else {
            final TextView tv_title = (TextView) $.id(R.id.window_bottom_menu_study_hang).view();
            tv_title.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(tv_title.getContext(), R.attr.base_theme_bottom_menu_text_color));
            Context context = tv_title.getContext();
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.bjysc_ic_study_hang);
            if (icon != null) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
                icon.setTint(0xFF9FA8B5);
                icon.setBounds(0, 0, size, size);
                tv_title.setCompoundDrawables(icon, null, null, null);
            }
        }
    }

    /**
     * The container and its collapsed copy get identical rounded, 1 dp-stroked backgrounds built
     * from theme colors, so the two panels look alike.
     */
    private void initDrawable() {
        View view = this.view.findViewById(R.id.window_bottom_menu_container);
        view.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());

        this.view.findViewById(R.id.window_bottom_menu_container_copy).setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
    }

    /**
     * Ignored in study rooms, where showStudyGalleryModel owns the same button.
     */
    @Override
    public void showGalleryModel(boolean isGalleryLayout) {
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }

        if (isGalleryLayout) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_gallery_layout));
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_board);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_board_layout));
            }
        }
    }

    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {
    }

    /**
     * Called from initView for students and again on every study-room switch. It only hides
     * buttons, except homework and the question entry, which it can also show.
     */
    @Override
    public void showStudentView() {
        $.id(R.id.window_bottom_menu_record).gone();
        $.id(R.id.window_bottom_menu_forbid_hands_up).gone();

        // Homework appears only when the config value is exactly 1, and then only in modes without
        // gallery layout.
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                $.id(R.id.window_bottom_menu_homework_enter).gone();
            } else {
                $.id(R.id.window_bottom_menu_homework_enter).visible();
            }
        }
        if (iRouter.getLiveRoom().getStudyRoomVM().enableTutorOutside()) {
            $.id(R.id.window_bottom_question_container).visible();
        }
        //是否允许学生查看在线列表
        if (!iRouter.getLiveRoom().getPartnerConfig().enableStudentShowUserList) {
            $.id(R.id.window_bottom_menu_user_list).gone();
            $.id(R.id.window_bottom_menu_user_container).gone();
        }
        $.id(R.id.window_bottom_menu_gallery).gone();
        $.id(R.id.window_bottom_menu_mute_all_student).gone();
        $.id(R.id.window_bottom_menu_unmute_all_student).gone();
    }

    /**
     * Only in study rooms. Any mode other than SelfStudy and Discuss falls into default and shows
     * the tutor icon.
     */
    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode mode) {
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        switch (mode) {
            case SelfStudy:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
                }
                break;
            case Discuss:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_discuss);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_discuss));
                }
                break;
            default:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_tutor);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_tutor));
                }
                break;
        }
    }

    /**
     * Teachers have no hand-raise control, so the speak wrapper is hidden.
     */
    @Override
    public void showTeacherView() {
        $.id(R.id.window_bottom_speak_wrapper).gone();
    }

    /**
     * Assistants are treated like teachers here.
     */
    @Override
    public void showAssistantView() {
        $.id(R.id.window_bottom_speak_wrapper).gone();
    }

    @Override
    public void showUserListStatus(boolean isShowing) {
        // Hides with GONE, so the button's space collapses when the list is unavailable.
        $.id(R.id.window_bottom_menu_user_container).visibility(isShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudRecordButton(boolean show) {
        // Uses GONE as well, so the toolbar reflows when cloud record is hidden.
        $.id(R.id.window_bottom_menu_record).view().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The null check covers calls that arrive before initView has bound the views.
     */
    @Override
    public void showCameraStatus(boolean isOpenCamera) {
        if (ivCamera != null) {
            ivCamera.setSelected(!isOpenCamera);
        }
    }

    @Override
    public void showMicStatus(boolean isOpenMic) {
        if (ivMic != null) {
            ivMic.setSelected(!isOpenMic);
        }
    }

    /**
     * Only the DEFAULT template changes the pad label; a null template is not treated as DEFAULT
     * here, unlike in the constructor. A reminder toast is sent on every call. Speak apply is
     * disabled for teachers and assistants or whenever hands-up is forbidden.
     */
    @Override
    public void showForbidHandsUpStatus(boolean isForbid) {
        if (isForbid) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_on);
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_un_forbid_hands_up);
                }
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
            if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_forbid_hands_up);
                }
            }
        }

        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(isForbid ? getString(R.string.bjysc_toast_hands_up_forbidden) : getString(R.string.bjysc_toast_hands_up_allowed));
        if (iRouter.getLiveRoom().isTeacherOrAssistant() || isForbid) {
            showSpeakApplyDisable();
        } else {
            showSpeakApplyNormal();
        }
    }


    @Override
    public void showChatWindowRedPoint(boolean show) {
        // INVISIBLE rather than GONE keeps the layout stable when the dot toggles.
        $.id(R.id.red_point_iv).visibility(show && !isChatDialogShowing && !isFloatChatWindowShowing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFloatChatWindowShowingStatus(boolean show) {
        isFloatChatWindowShowing = show;
    }

    @Override
    public void showChatWindowShowingStatus(boolean isChatWindowShowing) {
        // The flag is stored before the context check, so red-point suppression still works even
        // if the icon update is skipped.
        isChatDialogShowing = isChatWindowShowing;
        if (view.getContext() == null) return;
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            if (isChatWindowShowing) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.ic_interactive_chat_on);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.bjy_group_ic_chat_off);
            }
        }
    }

    @Override
    public void showUserListWindowShowingStatus(boolean isUserListWindowShowing) {
        if (isUserListWindowShowing) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_on);
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_off);
        }
    }

    /**
     * Shows the count badge (with the number only on pads) and a reminder popup above the
     * user-list container. The popup is built on first use and reused afterwards.
     */
    @Override
    public void showHandsUpRemind(int count, String names) {
        final View anchorView = $.id(R.id.window_bottom_menu_user_container).view();

        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.window_bottom_menu_user_count).text(String.valueOf(count));
        }

        $.id(R.id.window_bottom_menu_user_count).visible();

        if (handsUpRemindPopupWindow == null) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow.Builder(getView().getContext()).build().setHandsUpCount(count, names).getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(count, names);
        }
        // measure(0, 0) measures with UNSPECIFIED specs, so the popup's height is known before it
        // is first shown.
        handsUpRemindPopupWindow.getContentView().measure(0, 0);

        int offsetX = -DisplayUtils.dip2px(context, 6);
        // The popup lands above the anchor, overlapping it by 6 dp. At 3x density, with a 100 px
        // popup and a 40 px anchor, offsetY is -(100 + 40 - 18) = -122.
        int offsetY = -(handsUpRemindPopupWindow.getContentView().getMeasuredHeight() + anchorView.getMeasuredHeight() - DisplayUtils.dip2px(context, 6));

        // Tapping the popup opens the user list filtered to raised hands, hides the badge and
        // closes the popup.
        handsUpRemindPopupWindow.getContentView().setOnClickListener(view -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.window_bottom_menu_user_count).invisible();
            if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });

        handsUpRemindPopupWindow.showAsDropDown(anchorView, offsetX, offsetY);
    }

    @Override
    public void hideHandsUpCount() {
        $.id(R.id.window_bottom_menu_user_count).invisible();
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel model) {
        // The toast check runs before the flag is cleared, so the status-1 update that clears the
        // flag shows no toast. Example: enter with status 0, and the first start by the teacher is
        // silent; later stops and starts raise toasts.
        if (!isFirstCallRecordStatus) {
            String message = getNeedShowMessage(iRouter.getLiveRoom(), model);
            if (!TextUtils.isEmpty(message)) {
                new ToastUtil(context).setText(message).create().show();
            }
        }
        if (isFirstCallRecordStatus) {
            if (model.status == 1) { //云录已开启
                isFirstCallRecordStatus = false;
            }
        }
        // In the DEFAULT template, every status other than Stopped, including Paused, uses the
        // recording icon.
        CloudRecordStatus status = CloudRecordStatus.getCloudRecordStatus(model);
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            if (status != CloudRecordStatus.Stopped) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_recording);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
            }
        }
        // Pads in the DEFAULT template also get a label and color per state: the theme text color
        // when stopped, and the product color when recording or paused.
        switch (status) {
            case Stopped:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record).view()).setTextColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
                }
                break;
            case Recording:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record_recording).view()).setTextColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));

                }
                break;
            case Paused:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record_paused).view()).setTextColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));
                }
                break;
            default:
                break;
        }


    }

    /**
     * Students get an empty string, which showRecordingStatus skips. Teachers and assistants get a
     * generic started or stopped text; it becomes operator-specific when the other role acted,
     * that is a teacher's action seen by a non-teacher or an assistant's action seen by the
     * teacher. Any status other than 1 counts as stopped.
     */
    private String getNeedShowMessage(LiveRoom liveRoom, LPCloudRecordModel.LPRecordValueModel model) {
        if (!liveRoom.isTeacherOrAssistant()) {
            return "";
        }
        String message;
        if (model.status == 1) {//start
            message = getString(R.string.bjy_group_bottom_menu_cloud_record_enable);
            if (model.operator == LPConstants.LPUserType.Teacher &&
                    !liveRoom.isTeacher()) { //Teacher
                message = getString(R.string.bjy_group_bottom_menu_teacher_started_cloud_record);
            } else if (model.operator == LPConstants.LPUserType.Assistant &&
                    liveRoom.isTeacher()) { //Assistant
                message = getString(R.string.bjy_group_bottom_menu_assistant_started_cloud_record);
            }
        } else {//stop
            message = getString(R.string.bjy_group_bottom_menu_cloud_record_disable);
            if (model.operator == LPConstants.LPUserType.Teacher &&
                    !liveRoom.isTeacher()) { //Teacher
                message = getString(R.string.bjy_group_bottom_menu_teacher_stopped_cloud_record);
            } else if (model.operator == LPConstants.LPUserType.Assistant &&
                    liveRoom.isTeacher()) { //Assistant
                message = getString(R.string.bjy_group_bottom_menu_assistant_stopped_cloud_record);
            }

        }
        return message;
    }

    /**
     * Disabled also means unselected, and the countdown ring is hidden so no stale progress
     * remains.
     */
    @Override
    public void showSpeakApplyDisable() {
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(false);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyNormal() {
        // If canHandsUp is false, the enabled state is left as it was, but the countdown ring is
        // still hidden.
        if (canHandsUp()) {
            $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
            $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        }
        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyCountDown(int i, int countDown) {
        $.id(R.id.window_bottom_hand_countdown).visible();
        ((ProgressCircleView) $.id(R.id.window_bottom_hand_countdown).view()).setRatio(i / (float) countDown);
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(true);
    }


    /**
     * The hint waits 1 s, then gives up if the view is gone, the window is destroyed or the
     * presenter reports cloud record off. The shadow wrapper may be null, in which case no popup
     * is shown. The popup is 376×116 dp, shifted 180 dp left of the record button.
     */
    @Override
    public void showCloudRecordHint() {
        getView().postDelayed(() -> {
            if (getView() == null || isDestroy()) return;
            if (!presenter.showCloudRecord()) return;

            String tip = getView().getContext().getString(R.string.bjysc_record_on) + "\n" +
                    getView().getContext().getString(R.string.bjysc_record_hint);
            TextView tv = new TextView(getView().getContext());
            tv.setText(tip);
            tv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            tv.setLineSpacing(DisplayUtils.dip2px(getView().getContext(), 10), 1.0f);
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, tv);
            if (shadowGroup == null) {
                return;
            }
            ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            tv.setPadding(DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            recordTipPopupWindow = new PopupWindow(shadowGroup.getContentView(), DisplayUtils.dip2px(getView().getContext(), 376), DisplayUtils.dip2px(getView().getContext(), 116));
            recordTipPopupWindow.setOutsideTouchable(true);
            recordTipPopupWindow.setFocusable(true);
            recordTipPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recordTipPopupWindow.showAsDropDown($.id(R.id.window_bottom_menu_record).view(),
                    -DisplayUtils.dip2px(getView().getContext(), 180),
                    (int) getView().getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_record_pupup_offset));
        }, 1000);
    }

    @Override
    public void showCloudRecordRestartDialog() {
        // The buttons continue the previous recording or start a new one; the dialog itself
        // handles closing.
        new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(R.string.bjysc_record_restart_hint))
                .setPositive(getString(R.string.bjysc_record_continue), (di, i) -> {
                    presenter.continueCloudRecord();
                })
                .setNegative(getString(R.string.bjysc_record_new), (di, i) -> {
                    presenter.startNewCloudRecord();
                })
                .show();
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        // Sends the short-term playback notice through the shared reminder subject rather than a
        // local toast.
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    @Override
    public void showMuteAllStateChange(boolean isMute) {
        // The mute-all state change is reported only as a reminder message; no button state
        // changes here.
        if (isMute) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_mute_all_tip));
        } else {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_unmute_all_tip));
        }
    }

    @Override
    public void showBonusPointsAdd(Integer integer) {
        // Closing the old popup runs its dismiss listener, which disposes the old timer before a
        // new one is set.
        if (bonusPointsPopupWindow != null) {
            bonusPointsPopupWindow.dismiss();
        }
        bonusPointsPopupWindow = new BonusPointsPopupWindow(context, integer);
        // If the user closes the popup early, the listener disposes the timer, so the pending
        // dismissal does not fire.
        bonusPointsPopupWindow.setOnDismissListener(() -> LPRxUtils.dispose(disposableOfBonusPointsTimer));
        bonusPointsPopupWindow.show($.id(R.id.window_bottom_menu_bonus_points).view());

        LPRxUtils.dispose(disposableOfBonusPointsTimer);
        // Auto-dismisses after 2 s; each new award restarts this window.
        disposableOfBonusPointsTimer = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (bonusPointsPopupWindow != null) {
                        bonusPointsPopupWindow.dismiss();
                    }
                });
    }

    @Override
    public boolean onRoomStatusChange(boolean isEnter) {
        // Acts only when the base class accepts the change: entering builds everything in
        // initView, and leaving tears down through onDestroy. The method reports true in every
        // case.
        if (super.onRoomStatusChange(isEnter)) {
            if (isEnter) {
                initView();
            } else {
                onDestroy();
            }
        }
        return true;
    }

    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        // The re-enter subscription is held outside compositeDisposable, so it has to be disposed
        // explicitly.
        LPRxUtils.dispose(disposableOfReEnter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            // Listeners are removed before cancel, so cancelling triggers no visibility change on
            // a view being torn down.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (recordTipPopupWindow != null) {
            recordTipPopupWindow.dismiss();
            recordTipPopupWindow = null;
        }

        LPRxUtils.dispose(disposableOfReEnter);
        LPRxUtils.dispose(disposableOfTimer);
        LPRxUtils.dispose(disposableOfBonusPointsTimer);
        if (writingboardWrapper != null) {
            writingboardWrapper.onDestroy();
        }
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    /**
     * Toggles the container's visibility around a scale and alpha animation.
     * needToChangeVisibility records whether this run is an expand, which starts from GONE, so
     * that onAnimationEnd hides the view only after a collapse.
     */
    private static class AnimationSetListener implements Animator.AnimatorListener {
        private WeakReference<View> weakReferenceView;
        private boolean needToChangeVisibility = true;

        AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View v = weakReferenceView.get();
            // An expand starts from GONE: the view must be VISIBLE for the animation to show, and
            // the flag is cleared so the end keeps it visible.
            if (v.getVisibility() == View.GONE) {
                v.setVisibility(View.VISIBLE);
                needToChangeVisibility = false;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            // After a collapse the view is still VISIBLE and the flag is true, so it becomes GONE.
            // The flag is then reset for the next run.
            if (view.getVisibility() == View.VISIBLE && needToChangeVisibility) {
                view.setVisibility(View.GONE);
            }
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel resets the flag, so the end callback that follows hides the view if it is
            // still visible.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Sizes the drawable to a square of the toolbar item width and puts it on the left; the other
     * three compound drawables are cleared. If the drawable cannot be loaded, the view is left
     * unchanged.
     */
    private void changeTextDrawableSize(TextView textView, @DrawableRes int drawableId) {
        Context context = textView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void changeBottomMenuVisibility() {
        View v = $.id(R.id.window_bottom_menu_container).view();
        // Pivoting at the right edge makes the menu shrink toward the toggle button.
        v.setPivotX(v.getWidth());
        // Cancelling first lets a rapid second tap reverse the animation. Each animator starts
        // from the current scale and alpha, so the motion continues from where it stopped.
        animatorSet.cancel();
        ObjectAnimator objectAnimator1;
        ObjectAnimator objectAnimator2;
        // Collapsing animates to scaleX 0.2 and alpha 0 and shows the copy panel; expanding
        // returns to 1 and hides the copy. Both buttons switch icons together.
        if (v.getVisibility() == View.VISIBLE) {
            objectAnimator1 = ObjectAnimator.ofFloat(v, "scaleX", v.getScaleX(), 0.2f);
            objectAnimator2 = ObjectAnimator.ofFloat(v, "alpha", v.getAlpha(), 0.0f);

            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_off);
            $.id(R.id.window_bottom_menu_container_copy).visible();

            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_off);
        } else {
            objectAnimator1 = ObjectAnimator.ofFloat(v, "scaleX", v.getScaleX(), 1.0f);
            objectAnimator2 = ObjectAnimator.ofFloat(v, "alpha", v.getAlpha(), 1.0f);

            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_on);
            $.id(R.id.window_bottom_menu_container_copy).invisible();

            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_on);
        }
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Entering Tutor mode, or a teacher leaving Tutor mode, requires re-entering the room. In
     * those cases StudyReEnterRoom is set, and every re-enter info is forwarded as its code;
     * errors are swallowed. The subscription is made before the switch request is sent.
     */
    private void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
        if (mode == LPConstants.StudyRoomMode.Tutor) {
            iRouter.setObjectByKey(EventKey.StudyReEnterRoom, true);
            disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpStudyReEnterInfo -> {
                                iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code);
                            }
                            , throwable -> {

                            });
        } else if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor) {
            iRouter.setObjectByKey(EventKey.StudyReEnterRoom, true);
            disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpStudyReEnterInfo -> {
                                iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code);
                            }
                            , throwable -> {

                            });
        }
        iRouter.getLiveRoom().getStudyRoomVM().switchStudyRoomMode(mode);
    }

    /**
     * Confirming asks the study-room VM to end every listed tutor session and then switches mode;
     * cancelling only closes the dialog. The final cast requires the context to be a
     * FragmentActivity.
     */
    private void endTutorHelp(List<LPStudyRoomTutorModel> lpStudyRoomTutorModels, LPConstants.StudyRoomMode mode) {
        NoteDialog noteDialog = new NoteDialog();
        noteDialog.setMainText(context.getString(R.string.bjysc_study_switch_mode_tutor_end_tip));
        noteDialog.setHideAssistantText(true);
        noteDialog.setOnPositiveClickListener((dialog, id) -> {
            // An empty or null list is only logged, and the mode switch still goes ahead.
            if (lpStudyRoomTutorModels == null || lpStudyRoomTutorModels.isEmpty()) {
                LPLogger.e("lpStudyRoomTutorModels == null or empty");
            } else {
                for (LPStudyRoomTutorModel lpStudyRoomTutorModel : lpStudyRoomTutorModels) {
                    iRouter.getLiveRoom().getStudyRoomVM().requestTutorEnd(lpStudyRoomTutorModel.tutorId);
                }
            }
            switchStudyRoomMode(mode);
            dialog.dismissAllowingStateLoss();
        });
        noteDialog.setOnNegativeClickListener((dialog, id) -> {
            dialog.dismissAllowingStateLoss();
        });
        noteDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "endTutorHelp");
    }
}
