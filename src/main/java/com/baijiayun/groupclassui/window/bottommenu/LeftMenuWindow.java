/*
 * Builds and drives the classroom's left menu bar, whose buttons cover the user list, chat,
 * homework, eye care, speaker volume, courseware, toolbox, cloud recording, mic, camera, hand
 * raising and a handwriting board. The constructor configures layout and calls initView, which
 * creates a BottomMenuPresenter, shows or hides buttons by the current user's role and wires plain
 * click listeners. When the room turns on, onRoomStatusChange hands the presenter to the base
 * window and subscribe adds throttled click streams to compositeDisposable. The presenter then
 * calls the BottomMenuContract.View callbacks here to update icons, badges, popups and reminder
 * messages. onDestroy cancels the animator, releases the writing board wrapper and dismisses the
 * hands-up popup.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPCloudRecordModel;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * View side of the bottom-menu contract; the presenter is built in initView rather than injected,
 * and several contract callbacks are left empty.
 */
public class LeftMenuWindow extends InteractiveBaseWindow implements BottomMenuContract.View {
    /**
     * Set by showChatWindowShowingStatus; while true, showChatWindowRedPoint keeps the unread dot
     * hidden.
     */
    private boolean isChatDialogShowing = false;

    private BottomMenuContract.Presenter presenter;
    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;
    private AnimatorSet animatorSet;
    private WritingBoardWrapper writingboardWrapper;
    private ImageView ivMic;
    private ImageView ivCamera;
    /**
     * Stays true until the first recording status with status 1 arrives; until then no change
     * toast is shown, so the initial status pushes stay silent.
     */
    private boolean isFirstCallRecordStatus = true;
    /**
     * Seeded from the DisplayEyeCare subject in initView and flipped on each eye-care click; it
     * picks the checked or normal icon.
     */
    private boolean eyeCareIsEnable = false;
    /**
     * Set by showFloatChatWindowShowingStatus; a showing floating chat also suppresses the unread
     * dot.
     */
    private boolean isFloatChatWindowShowing;
    private Context context;

    /**
     * 动画开始时显示已隐藏的 view，结束时再隐藏（开始前已可见的 view 不隐藏）
     */
    private static class AnimationSetListener implements Animator.AnimatorListener {
        /**
         * Held weakly, and every callback returns early once the view has been collected.
         */
        private WeakReference<View> weakReferenceView;
        /**
         * False only between a start that revealed a GONE view and the next end or cancel, which
         * both reset it to true.
         */
        private boolean needToChangeVisibility = true;

        AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (weakReferenceView.get() == null)
                return;
            View view = weakReferenceView.get();
            // Only a GONE view is revealed; an INVISIBLE one is left as is and, since it is not
            // VISIBLE, onAnimationEnd will not hide it either.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                needToChangeVisibility = false;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (weakReferenceView.get() == null)
                return;
            View view = weakReferenceView.get();
            // Hides only a view that was already visible before the start; a view revealed at
            // start (flag false) stays visible after the end.
            if (view.getVisibility() == View.VISIBLE && needToChangeVisibility)
                view.setVisibility(View.GONE);
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Resets the flag so that a following onAnimationEnd treats the view as one to hide if
            // it is visible.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Uses the base window's view right after super, so the layout from onCreateView must exist
     * before initView and initDrawable run.
     */
    public LeftMenuWindow(Context context) {
        super(context);
        this.context = context;
        animatorSet = new AnimatorSet();
        // The listener watches ll_bottom_container, making that container's visibility follow the
        // animator set's start and end.
        animatorSet.addListener(new AnimationSetListener($.id(R.id.ll_bottom_container).view()));
        // The layout is inflated without a parent, so its root layout attributes are not applied;
        // these params pin the window to the top-start corner at its natural size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        view.setLayoutParams(params);
        initView();
        initDrawable();
    }

    /**
     * 云端录制状态变化的提示文案，仅老师和助教可见
     */
    private String getNeedShowMessage(LiveRoom liveRoom, LPCloudRecordModel.LPRecordValueModel statusModel) {
        // Students and any other non teacher or assistant role get an empty string, which
        // showRecordingStatus treats as nothing to show.
        if (liveRoom.isTeacherOrAssistant()) {
            StringBuilder ret = new StringBuilder();
            String who = "";
            // A prefix names the other staff role only when that role acted: an assistant sees the
            // teacher prefix for a teacher's change, the teacher sees the assistant prefix for an
            // assistant's change, and one's own change has none.
            if (statusModel.operator == LPConstants.LPUserType.Teacher && !liveRoom.isTeacher()) {
                who = "老师";
            } else if (statusModel.operator == LPConstants.LPUserType.Assistant && liveRoom.isTeacher()) {
                who = "助教";
            }
            ret.append(who);
            // Status 1 yields the started wording and every other value the stopped wording; for
            // example, a teacher seeing an assistant start recording gets the assistant prefix
            // followed by the started text.
            ret.append("已").append(statusModel.status == 1 ? "开启" : "停止").append("云端录制");
            return ret.toString();
        }
        return "";
    }

    /**
     * 初始化样式
     */
    private void initDrawable() {
        // Gives the bar a themed fill, a common corner radius and a 1dp stroke.
        $.id(R.id.ll_bottom).view()
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .strokeWidth(DisplayUtils.dip2px(context, 1))
                        .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                        .build());
    }

    private void initView() {
        // The presenter is created first because the click lambdas wired below call into it.
        presenter = new BottomMenuPresenter(this, context);
        // The three role checks are independent; a user type matching none keeps the layout's
        // default buttons.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }
        // The chat button is hidden when the room uses a fixed 1v1 chat panel.
        $.id(R.id.chat_container).visibility(iRouter.getLiveRoom().enableFixChatPanel1v1() ? View.GONE : View.VISIBLE);
        // With the feature on, the board button shows at once unless the connection is BLE with no
        // recently used devices; in that case it appears only after a successful connection.
        if (iRouter.getLiveRoom().getZXYBVM().enableUseHandWritingBoard()) {
            if (iRouter.getLiveRoom().getZXYBVM().getConnectType() != LPConstants.ZXYBConnectType.TYPE_BLE
                    || !iRouter.getLiveRoom().getZXYBVM().getRecentBleDevices().isEmpty()) {
                $.id(R.id.window_bottom_writingboard_container).visible();
            }
        }
        // The context is cast to AppCompatActivity, so this window can only be created from such
        // an activity.
        writingboardWrapper = new WritingBoardWrapper((AppCompatActivity) context, iRouter.getLiveRoom(),
                (ImageView) $.id(R.id.window_bottom_writingboard).view());
        // Supplies icons for connected, disconnected and sleep states for both BLE and USB
        // connections.
        WritingBoardWrapper.Config config = new WritingBoardWrapper.Config();
        config.setBleConnectResId(R.drawable.bjy_group_ic_ble_connected);
        config.setBleDisconnectResId(R.drawable.bjy_group_ic_ble_disconnected);
        config.setBleSleepResId(R.drawable.bjy_group_ic_ble_sleep);
        config.setUsbConnectResId(R.drawable.bjy_group_ic_usb_connected);
        config.setUsbDisconnectResId(R.drawable.bjy_group_ic_usb_disconnected);
        config.setUsbSleepResId(R.drawable.bjy_group_ic_usb_sleep);
        writingboardWrapper.setConfig(config);
        // Device scans only toggle the dotted progress indicator; individual found devices are
        // ignored here.
        writingboardWrapper.setDeviceScanCallback(new WritingBoardWrapper.DeviceScanCallback() {
            @Override
            public void onStartScan() {
                $.id(R.id.window_bottom_writingboard_progress).visible();
                ((DotProgressView) $.id(R.id.window_bottom_writingboard_progress).view()).invalidate();
            }

            @Override
            public void onStopScan() {
                $.id(R.id.window_bottom_writingboard_progress).gone();
            }

            @Override
            public void onScanDevice(BleDevice device) {
            }
        });
        // A successful connection reveals the board button; the progress dots show only while
        // connecting and hide for every other status.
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
        ivMic = (ImageView) $.id(R.id.iv_mic).view();
        ivCamera = (ImageView) $.id(R.id.iv_camera).view();

        // Selected means off, since showMicStatus and showCameraStatus set selected to the inverse
        // of isOn; both start in the off look until the presenter reports otherwise.
        ivMic.setSelected(true);
        ivCamera.setSelected(true);

        // Assistants always have audio and video detached; other roles attach them only if class
        // has already started.
        if (LPConstants.LPUserType.Assistant == iRouter.getLiveRoom().getCurrentUser().getType()) {
            iRouter.getLiveRoom().getRecorder().detachAVideo();
        } else if (iRouter.getLiveRoom().isClassStarted()) {
            iRouter.getLiveRoom().getRecorder().attachAVideo();
        }

        $.id(R.id.iv_userlist).clicked(view -> presenter.navigateToUserList());
        $.id(R.id.iv_chat).clicked(view -> {
            // Opening chat hides the unread dot at once, before the presenter reports the chat
            // window state.
            $.id(R.id.red_point_iv).invisible();
            presenter.navigateToChat();
        });
        $.id(R.id.iv_homework).clicked(view -> presenter.navigateToHomework());

        eyeCareIsEnable = iRouter.getSubjectValueByKey(EventKey.DisplayEyeCare, Boolean.class);
        ((ImageView) $.id(R.id.ct_eye_care).view()).setImageDrawable(ContextCompat.getDrawable(view.getContext(), eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        // The presenter receives the new value before the field flips; the icon is then redrawn
        // from the flipped field.
        $.id(R.id.ct_eye_care).clicked(view -> {
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            eyeCareIsEnable = !eyeCareIsEnable;
            ((ImageView) $.id(R.id.ct_eye_care).view()).setImageDrawable(ContextCompat.getDrawable(this.view.getContext(), eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        });
        $.id(R.id.container_status_bar_close).clicked(view -> presenter.exit());

        // Each tap builds a new volume slider popup whose changes redraw the speaker icon through
        // showSpeakerIcon.
        $.id(R.id.iv_speaker).clicked(view -> {
            ToggleSpeakerVolumeView toggleSpeakerVolumeView = new ToggleSpeakerVolumeView(getView().getContext());
            toggleSpeakerVolumeView.setListener((progress, min, max) -> showSpeakerIcon(progress, min, max));

            int leftWidth = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);

            PopupWindow popupWindow = new PopupWindow(toggleSpeakerVolumeView, DisplayUtils.dip2px(getView().getContext(), 148),
                    DisplayUtils.dip2px(getView().getContext(), 20));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is set so taps outside the focusable popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Offsets push the popup one menu width to the right and lift it by half of popup
            // height plus menu width; e.g. height 40px and width 96px give a y offset of -68.
            popupWindow.showAsDropDown($.id(R.id.iv_speaker).view(), leftWidth, -(popupWindow.getHeight() + leftWidth) / 2);
        });
        $.id(R.id.iv_courseware).clicked(view -> {
            // Only emits true on the shared subject; whatever listens opens the courseware
            // manager.
            iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
        });
        $.id(R.id.activity_toolbar_box_image_1).clicked(view -> {
            iRouter.getSubjectByKey(EventKey.ToolBox).onNext(true);
        });
        // Students get an 80dp bottom margin on the media container; the cast requires that
        // container to sit in a RelativeLayout.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            ((RelativeLayout.LayoutParams) ($.id(R.id.ll_media_container).view().getLayoutParams()))
                    .bottomMargin = DisplayUtils.dip2px(context, 80);
        }
        // The partner config can hide the record button for every role, after the role views
        // above.
        if (iRouter.getLiveRoom().getPartnerConfig().disableRecordStatus()) {
            $.id(R.id.iv_record).gone();
        }
    }

    @Override
    protected boolean onTouchEvent(View v, MotionEvent event) {
        // Returns false so touches on the window are not consumed here.
        return false;
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated with a null root, which is why the constructor sets layout params itself.
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_menu_left, null);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel so cancelling no longer reaches
        // AnimationSetListener; the field is then nulled.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (writingboardWrapper != null) {
            writingboardWrapper.onDestroy();
        }
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean isOn) {
        // Only when the base accepts the change and the room is on does the presenter get attached
        // and the click streams subscribed; the method returns true in all cases.
        if (super.onRoomStatusChange(isOn)) {
            if (isOn) {
                setBasePresenter(presenter);
                subscribe();
            }
        }
        return true;
    }

    /**
     * No-op; the presenter is the one created in initView.
     */
    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {

    }

    @Override
    public void showBonusPointsAdd(Integer integer) {

    }

    @Override
    public void showAssistantView() {
        // Assistants lose the hand-raise control and both toolbox buttons.
        $.id(R.id.fl_speak_wrapper).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
    }

    @Override
    public void showCameraStatus(boolean isOn) {
        // Null check covers presenter calls made before initView assigns the icon; such calls are
        // ignored.
        if (ivCamera != null)
            ivCamera.setSelected(!isOn);
    }

    @Override
    public void showChatWindowRedPoint(boolean show) {
        // The dot shows only when asked and neither the chat dialog nor the floating chat window
        // is showing.
        $.id(R.id.red_point_iv).visibility(show && !isChatDialogShowing && !isFloatChatWindowShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChatWindowShowingStatus(boolean show) {
        // The flag is stored before the context check so red-dot logic sees it even when the icon
        // cannot be redrawn.
        isChatDialogShowing = show;
        if (view != null && view.getContext() != null) {
            Drawable drawable;
            if (show) {
                // Opening the chat clears any unread dot before the icon switches to its on state.
                showChatWindowRedPoint(false);
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_chat_on);
            } else {
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.bjy_group_ic_chat_off);
            }
            ((ImageView) $.id(R.id.iv_chat).view()).setImageDrawable(drawable);
        }
    }

    @Override
    public void showCloudRecordButton(boolean show) {
        $.id(R.id.iv_record).view().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudRecordHint() {
        // Runs one second later and rechecks presenter.showCloudRecord at that moment, so the hint
        // is skipped if the state changed meanwhile.
        getView().postDelayed(() -> {
            if (!presenter.showCloudRecord()) {
                return;
            }
            String showRecordStatus = getView().getContext().getString(R.string.bjysc_record_on) + "\n" +
                    getView().getContext().getString(R.string.bjysc_record_hint);
            TextView textView = new TextView(getView().getContext());
            textView.setText(showRecordStatus);
            textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            textView.setLineSpacing(DisplayUtils.dip2px(getView().getContext(), 10), 1f);

            // If no shadow wrapper can be built the hint is dropped entirely.
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, textView);
            if (shadowGroup == null) {
                return;
            }
            ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            textView.setPadding(DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10),
                    DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build());
            // A 376 by 116dp popup placed beside the record button with the same offset formula as
            // the speaker popup.
            PopupWindow popupWindow = new PopupWindow(shadowGroup.getContentView(),
                    DisplayUtils.dip2px(getView().getContext(), 376), DisplayUtils.dip2px(getView().getContext(), 116));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            int leftWidth = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);
            popupWindow.showAsDropDown($.id(R.id.iv_record).view(), leftWidth, -(popupWindow.getHeight() + leftWidth) / 2);
        }, 1000L);
    }

    @Override
    public void showCloudRecordRestartDialog() {
        // Offers continuing the existing cloud recording or starting a new one, each routed to the
        // presenter.
        CommonDialog dialog = new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue);
        dialog.setMainDisplayText(getString(R.string.bjysc_record_restart_hint));
        dialog.setPositive(getString(R.string.bjysc_record_continue), (dialog1, which) -> presenter.continueCloudRecord())
                .setNegative(getString(R.string.bjysc_record_new), (dialog12, which) -> presenter.startNewCloudRecord()).show();
    }

    @Override
    public void showFloatChatWindowShowingStatus(boolean isShowing) {
        this.isFloatChatWindowShowing = isShowing;
    }

    @Override
    public void showForbidHandsUpStatus(boolean isForbid) {
        // Only non-staff users who are not forbidden get the normal hand-raise state; teachers and
        // assistants always see it disabled.
        if (!iRouter.getLiveRoom().isTeacherOrAssistant() && !isForbid) {
            showSpeakApplyNormal();
        } else {
            showSpeakApplyDisable();
        }
    }

    @Override
    public void showGalleryModel(boolean showGallery) {

    }

    @Override
    public void showHandsUpRemind(int count, String text) {
        View anchorView = $.id(R.id.iv_userlist).view();
        // Pads show the waiting count in the badge; phones show the badge without updating its
        // number.
        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.iv_user_tip).text(String.valueOf(count));
        }
        $.id(R.id.iv_user_tip).visible();
        // The popup is built once on first use and afterwards only has its text updated.
        if (handsUpRemindPopupWindow == null) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow.Builder(getView().getContext())
                    .build()
                    .setHandsUpCount(count, text)
                    .getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(count, text);
        }
        // Measuring with unspecified specs gives the content a height before the popup is shown.
        handsUpRemindPopupWindow.getContentView().measure(0, 0);
        // The popup is placed to the right of the user-list icon, vertically centred on it: e.g. a
        // 40px anchor and 60px content give y offset -20 - 30 = -50.
        int offsetY = handsUpRemindPopupWindow.getContentView().getMeasuredHeight() / 2;
        int anchorHeight = -anchorView.getMeasuredHeight() / 2;
        int offsetX = anchorView.getMeasuredWidth() - DisplayUtils.dip2px(context, 4);
        // The listener is replaced on every call; tapping the popup opens the hands-up list,
        // clears the badge and dismisses the popup.
        handsUpRemindPopupWindow.getContentView().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.iv_user_tip).invisible();

            if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });
        handsUpRemindPopupWindow.showAsDropDown(anchorView, offsetX, anchorHeight - offsetY);
    }

    @Override
    public void hideHandsUpCount() {
        // Clears the badge and closes the popup if it is showing; the popup object is kept for
        // reuse.
        $.id(R.id.iv_user_tip).invisible();
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void showMicStatus(boolean isOn) {
        if (ivMic != null)
            ivMic.setSelected(!isOn);
    }

    @Override
    public void showMuteAllStateChange(boolean isMute) {
        // Both cases go through the ReminderMessage subject, with text picked by the mute state.
        if (isMute) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_mute_all_tip));
        } else {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_unmute_all_tip));
        }
    }

    @Override
    public void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel statusModel) {
        // After the first status with status 1 has been seen, every later status may toast,
        // provided getNeedShowMessage returns text.
        if (!isFirstCallRecordStatus) {
            String showMessage = getNeedShowMessage(iRouter.getLiveRoom(), statusModel);
            if (!TextUtils.isEmpty(showMessage)) {
                new ToastUtil(context).setText(showMessage).create().show();
            }
        }
        // Statuses other than 1 arriving first keep the silent period going; e.g. stopped,
        // stopped, started all pass silently, then the next change toasts.
        if (isFirstCallRecordStatus) {
            if (statusModel.status == 1) {
                isFirstCallRecordStatus = false;
            }
        }

        // The icon follows CloudRecordStatus on every call, including those that show no toast.
        if (CloudRecordStatus.getCloudRecordStatus(statusModel) == CloudRecordStatus.Recording) {
            ((ImageView) $.id(R.id.iv_record).view()).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_recording));
        } else {
            ((ImageView) $.id(R.id.iv_record).view()).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_normal));
        }
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    @Override
    public void showSpeakApplyCountDown(int leftTimeSec, int totalLength) {
        // Float division gives the remaining fraction, e.g. 15 of 30 seconds gives 0.5; a zero
        // total yields infinity or NaN rather than an exception.
        $.id(R.id.view_hand_countdown).visible();
        ((ProgressCircleView) $.id(R.id.view_hand_countdown).view()).setRatio((float) leftTimeSec / totalLength);
        // Enabled and selected marks the countdown state, distinct from normal (enabled,
        // unselected) and disabled (neither).
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(true);
    }

    @Override
    public void showSpeakApplyDisable() {
        $.id(R.id.iv_speak_apply).view().setEnabled(false);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyNormal() {
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showStudentView() {
        // Students lose courseware, toolbox and record buttons and get the hand-raise control.
        $.id(R.id.iv_courseware).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
        $.id(R.id.iv_record).gone();
        // The user list button and its wrapper are removed unless the partner config lets students
        // see it.
        if (!iRouter.getLiveRoom().getPartnerConfig().enableStudentShowUserList) {
            $.id(R.id.iv_userlist).gone();
            $.id(R.id.fl_user).gone();
        }
        $.id(R.id.fl_speak_wrapper).visible();
        // Homework appears only when the config value is exactly 1.
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            $.id(R.id.iv_homework).visible();
        }
    }

    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode mode) {

    }

    @Override
    public void showTeacherView() {
        // Teachers only lose the hand-raise control; other buttons keep their layout defaults.
        $.id(R.id.fl_speak_wrapper).gone();
    }

    @Override
    public void showUserListStatus(boolean visible) {
        // Toggles the user-list wrapper, separate from the icon state set by
        // showUserListWindowShowingStatus.
        $.id(R.id.window_bottom_menu_user_list).visibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserListWindowShowingStatus(boolean show) {
        // Switches the user-list icon between its on and off drawables.
        Drawable drawable;
        if (show) {
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_on);
        } else {
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_off);
        }
        ((ImageView) $.id(R.id.iv_userlist).view()).setImageDrawable(drawable);
    }

    private void subscribe() {
        // Only true values open the BLE dialog, and only once the writing board wrapper exists.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.DisPlayBleDialog)
                .ofType(Boolean.class)
                .filter(b -> b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (writingboardWrapper != null) {
                        writingboardWrapper.showBleDialogWithPermission();
                    }
                }));
        // Record taps are throttled to one per second before asking the presenter to toggle
        // recording.
        compositeDisposable.add($.id(R.id.iv_record).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> presenter.changeRecordStatus()));
        compositeDisposable.add($.id(R.id.fl_speak_wrapper).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> presenter.speakApply()));
        // Users who are not active in the room get a reminder whose text depends on whether class
        // has started; others request the opposite of the current audio attachment.
        compositeDisposable.add($.id(R.id.iv_mic).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_microphone_not_up_seat : R.string.bjysc_microphone_class_not_not_start));
                        return;
                    }
                    iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!iRouter.getLiveRoom().getRecorder().isAudioAttached());
                }));
        // Same rule as the mic, applied to video attachment.
        compositeDisposable.add($.id(R.id.iv_camera).clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_camera_not_up_seat : R.string.bjysc_camera_class_not_start));
                        return;
                    }
                    iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(!iRouter.getLiveRoom().getRecorder().isVideoAttached());
                }));
    }

    private void showSpeakerIcon(int progress, int min, int max) {
        // The range is cut into thirds plus one; e.g. min 0 and max 100 give 34, so 0 shows icon
        // 0, 1 to 34 icon 1, 35 to 68 icon 2 and 69 to 100 icon 3.
        int splitValue = (max - min) / 3 + 1;
        if (progress == min) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (progress <= splitValue) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (progress <= splitValue * 2) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }
    }
}
