/*
 * Steps run in a fixed lifecycle order: onCreateView inflates getLayoutId, and onViewCreated wraps
 * the view in a QueryPlus, creates the presenter, subscribes it to the room, then runs init.
 * onDestroyView calls dispose before the view goes. The presenter calls back through the
 * SettingView methods. The show/set helpers look views up by id through $, so they expect those
 * ids in the inflated layout. State getters forward to the presenter, while the beauty flag is a
 * static shared by all instances.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.Query;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A settings page. By default it shows every setting (camera, microphone, room control, documents,
 * other) and init fills each through its init...Container hook; a page of one kind gives its own
 * layout and init. The room is the RouterViewModel's (setRouterViewModel, else the activity's);
 * the rules and actions are the presenter's (initPresenter). The set/show helpers act on the
 * settings' views where the page has them. Switches: position 0 is "on".
 */
public class BaseSettingFragment extends Fragment implements BaseSettingPresenter.SettingView {

    /**
     * Milliseconds between accepted clicks in checkClickable, measured on elapsedRealtime so
     * wall-clock changes do not affect it.
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Static, so it is shared by every instance and outlives the fragment; starts false.
     */
    private static boolean enableBeauty;

    /**
     * Assigned in onViewCreated; every view helper depends on it, so none may run before then.
     */
    protected QueryPlus $;
    protected BaseSettingPresenter presenter;
    /**
     * Filled lazily by getRouterViewModel unless a caller set it first.
     */
    private RouterViewModel routerViewModel;
    /**
     * Zero means no click has been accepted yet, which checkClickable lets through.
     */
    private long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: $ comes first for helpers, the presenter before initChildData (which
        // subscribes it), and init last so hooks see a subscribed presenter.
        $ = QueryPlus.with(view);
        presenter = initPresenter();
        initChildData();
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so subscriptions are released while the views still exist.
        dispose();
        super.onDestroyView();
    }

    /**
     * A subclass layout must contain the ids of any helper it calls.
     */
    protected int getLayoutId() {
        return R.layout.bjy_base_fragment_setting;
    }

    /**
     * Hooks run in this order; a subclass overriding init decides which of them run.
     */
    protected void init(Bundle savedInstanceState) {
        initCameraContainer();
        initMicContainer();
        initRoomControlContainer();
        initPPTContainer();
        initOtherContainer();
    }

    /**
     * Releases what init subscribed to (the view is going).
     */
    protected void dispose() {
    }

    /**
     * Called once per view creation; subclasses return their own presenter kind.
     */
    protected BaseSettingPresenter initPresenter() {
        return new BaseSettingPresenter(this);
    }

    /**
     * Gives the presenter its room (before init).
     */
    protected void initChildData() {
        // Goes through getRouterViewModel, so it needs the fragment attached to an activity.
        presenter.subscribe(getRouterViewModel().getLiveRoom());
    }

    protected void initCameraContainer() {
    }

    protected void initMicContainer() {
    }

    protected void initRoomControlContainer() {
    }

    protected void initPPTContainer() {
    }

    protected void initOtherContainer() {
    }

    public void setRouterViewModel(RouterViewModel routerViewModel) {
        this.routerViewModel = routerViewModel;
    }

    public RouterViewModel getRouterViewModel() {
        if (routerViewModel == null) {
            // An activity-scoped model, shared with other fragments of the same activity;
            // requireActivity throws when detached.
            routerViewModel = new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        }
        return routerViewModel;
    }

    @Override
    public PPTView getPPTView() {
        // Null while the LiveData holds no PPT view.
        return getRouterViewModel().getPptViewData().getValue();
    }

    /**
     * False (telling why) when the last such click was less than a second ago.
     */
    protected boolean checkClickable(String tip) {
        // A single timer for the whole fragment, shared by every caller regardless of tip.
        long now = SystemClock.elapsedRealtime();
        // Example: accepted at 5000 ms, then a click at 5600 is rejected (600 < 1000) without
        // moving lastClickTime, so a click at 6000 passes (1000 is not < 1000).
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            showToastMessage(tip);
            return false;
        }
        lastClickTime = now;
        return true;
    }

    protected void showToastMessage(String message) {
        // The context is null once detached; the toast is then skipped.
        if (getContext() != null) {
            ToastCompat.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    protected void showToast(String message) {
        showToastMessage(message);
    }

    // the room's state, as the presenter reads it

    protected boolean isPortrait() {
        // requireContext throws if the fragment is detached.
        return DisplayUtils.isPortrait(requireContext());
    }

    protected boolean isClassStart() {
        return presenter.isClassStart();
    }

    protected boolean isTeacherOrAssistant() {
        return presenter.isTeacherOrAssistant();
    }

    protected LPConstants.TemplateType getTemplateType() {
        return presenter.getTemplateType();
    }

    protected LPPartnerConfig getPartnerConfig() {
        return presenter.getPartnerConfig();
    }

    protected int getWebrtcType() {
        return presenter.getWebrtcType();
    }

    protected boolean getStudentSwitchPPTState() {
        return presenter.getStudentSwitchPPTState();
    }

    protected void switchChangePPTEnable(int position) {
        presenter.switchChangePPTEnable(position);
    }

    protected void setRemarksEnable(boolean enable) {
        presenter.setRemarksEnable(enable);
    }

    protected boolean isVideoAttached() {
        return presenter.isVideoAttached();
    }

    protected boolean enableMusicMode() {
        // Read from the presenter's partner config on every call.
        return getPartnerConfig().enableMusicMode;
    }

    protected float getBeautyLevel() {
        return presenter.getBeautyLevel();
    }

    protected void setBeautyLevel(float beautyLevel) {
        presenter.setBeautyLevel(beautyLevel);
    }

    protected float getWhitenessLevel() {
        return presenter.getWhitenessLevel();
    }

    protected void setWhitenessLevel(float whitenessLevel) {
        presenter.setWhitenessLevel(whitenessLevel);
    }

    /**
     * Whether beauty was last turned on (kept while the process lives).
     */
    protected boolean lastEnableBeauty() {
        return enableBeauty;
    }

    protected void setEnableBeauty(boolean enable) {
        // Writes the static, so every instance sees the new value.
        enableBeauty = enable;
    }

    // definitions

    /**
     * The capture definitions up to max, lowest first.
     */
    protected static List<LPConstants.LPResolutionType> getResolutionList(LPConstants.LPResolutionType max) {
        // Uses the enum's declaration order as rank; a max of ordinal 2 yields the first three
        // types.
        List<LPConstants.LPResolutionType> types = new ArrayList<>();
        for (LPConstants.LPResolutionType type : LPConstants.LPResolutionType.values()) {
            if (type.ordinal() <= max.ordinal()) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * The labels of getResolutionList(max), in its order.
     */
    protected List<String> getShowResolutionList(LPConstants.LPResolutionType max) {
        return getShowResolutionList(requireContext(), max);
    }

    static List<String> getShowResolutionList(android.content.Context context, LPConstants.LPResolutionType max) {
        // Indexed by ordinal, so these five labels must line up with the enum's order.
        int[] labels = {R.string.base_live_definition_low, R.string.base_live_definition_high, R.string.base_live_definition_360p,
                R.string.base_live_definition_720p, R.string.base_live_definition_1080p};
        List<String> shown = new ArrayList<>();
        for (LPConstants.LPResolutionType type : getResolutionList(max)) {
            // Example: for a max of ordinal 1, the labels at indexes 0 and 1 are returned.
            shown.add(context.getString(labels[type.ordinal()]));
        }
        return shown;
    }

    // camera

    protected void setCameraEnable(boolean enable) {
        // The enable helpers change only whether a switch can be used, not its position.
        $.id(R.id.bjy_base_setting_camera_open_switch).enable(enable);
    }

    protected void setDefinitionEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_camera_quality_switch).enable(enable);
    }

    protected void setWhichCameraEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_camera_orientation_switch).enable(enable);
    }

    protected void showCamera(boolean on) {
        showSwitch(R.id.bjy_base_setting_camera_open_switch, on);
    }

    /**
     * The front camera is position 0.
     */
    protected void showWhichCamera(boolean front) {
        showSwitch(R.id.bjy_base_setting_camera_orientation_switch, front);
    }

    /**
     * Definition and camera choice wait for the camera to be on.
     */
    protected void showCameraSwitchStatus(boolean on) {
        // Turning the camera on re-enables nothing here; callers do that separately.
        if (!on) {
            setDefinitionEnable(false);
            setWhichCameraEnable(false);
        }
    }

    /**
     * A student opens camera and microphone once the teacher let them speak.
     */
    protected void showStudentsHandsUp(boolean speakApplied) {
        // Camera and microphone share one gate.
        setCameraEnable(speakApplied);
        setMicEnable(speakApplied);
    }

    // microphone

    protected void setMicEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_mic_open_switch).enable(enable);
    }

    protected void setAudioEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_background_audio_switch).enable(enable);
    }

    protected void showMic(boolean on) {
        showSwitch(R.id.bjy_base_setting_mic_open_switch, on);
    }

    protected void showAudio(boolean on) {
        showSwitch(R.id.bjy_base_setting_background_audio_switch, on);
    }

    // documents

    protected void setRemarkSettingEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_ppt_remark_switch).enable(enable);
    }

    protected void setPPTShowTypeEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_ppt_show_way_switch).enable(enable);
    }

    protected void setPPTViewTypeEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_ppt_view_type_switch).enable(enable);
    }

    protected void setChangePPTEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_student_preview_switch).enable(enable);
    }

    /**
     * Position 0 shows the documents animated.
     */
    protected void showPPTViewType(boolean anim) {
        showSwitch(R.id.bjy_base_setting_ppt_view_type_switch, anim);
    }

    protected void showPPTViewNoPPT() {
        showPPTViewType(false);
    }

    protected void showChangePPTEnable(boolean enable) {
        showSwitch(R.id.bjy_base_setting_student_preview_switch, enable);
    }

    /**
     * Position 0 shows the document full screen.
     */
    protected void showPPTType(boolean fullScreen) {
        // The row is made visible before its position is set, undoing hidePPTShownType.
        gone(false, R.id.bjy_base_setting_ppt_show_way_text, R.id.bjy_base_setting_ppt_show_way_switch);
        showSwitch(R.id.bjy_base_setting_ppt_show_way_switch, fullScreen);
    }

    protected void hidePPTShownType() {
        gone(true, R.id.bjy_base_setting_ppt_show_way_text, R.id.bjy_base_setting_ppt_show_way_switch);
    }

    /**
     * View type and notes are a teacher's or assistant's.
     */
    protected void hidePPTMenu() {
        gone(true, R.id.bjy_base_setting_ppt_view_type_text, R.id.bjy_base_setting_ppt_view_type_switch,
                R.id.bjy_base_setting_ppt_remark_text, R.id.bjy_base_setting_ppt_remark_switch);
    }

    protected void hidePPTChangeMenu() {
        gone(true, R.id.bjy_base_setting_student_preview_text, R.id.bjy_base_setting_student_preview_switch);
    }

    protected void showSwitchPPTFail() {
        showToastMessage(getString(R.string.bjy_base_ppt_from_teacher_tip));
    }

    // room control

    protected void setForbidAllAudioEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_forbid_all_audio_switch).enable(enable);
    }

    protected void setForbiddenEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_forbid_all_switch).enable(enable);
    }

    protected void setForbidRaiseHandEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_forbid_raise_hands_switch).enable(enable);
    }

    protected void setUpLinkEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_upload_load_switch).enable(enable);
    }

    protected void setDownLinkEnable(boolean enable) {
        $.id(R.id.bjy_base_setting_download_load_switch).enable(enable);
    }

    /**
     * Position 0 is TCP.
     */
    protected void showUpLinkType(boolean tcp) {
        showSwitch(R.id.bjy_base_setting_upload_load_switch, tcp);
    }

    protected void showDownLinkType(boolean tcp) {
        showSwitch(R.id.bjy_base_setting_download_load_switch, tcp);
    }

    protected void showForbidRaiseHand(boolean forbid) {
        showSwitch(R.id.bjy_base_setting_forbid_raise_hands_switch, forbid);
    }

    protected void showForbidAllAudio(boolean forbid) {
        showSwitch(R.id.bjy_base_setting_forbid_all_audio_switch, forbid);
    }

    protected void showForbidden(boolean forbid) {
        showSwitch(R.id.bjy_base_setting_forbid_all_switch, forbid);
    }

    /**
     * Forbids and mirrors are a teacher's or assistant's.
     */
    protected void hideRoomControlMenu() {
        gone(true, R.id.bjy_base_setting_forbid_raise_hands_text, R.id.bjy_base_setting_forbid_raise_hands_switch,
                R.id.bjy_base_setting_forbid_all_text, R.id.bjy_base_setting_forbid_all_switch,
                R.id.bjy_base_setting_forbid_all_audio_text, R.id.bjy_base_setting_forbid_all_audio_switch);
        // Mirror rows go with the forbid rows.
        hideMirrorMenu();
    }

    public void hideMirrorMenu() {
        gone(true, MIRROR_VIEWS);
    }

    /**
     * For each axis: a label and its open and close choices.
     */
    static final int[] MIRROR_VIEWS = {R.id.bjy_base_setting_all_horizontal_mirror_text, R.id.bjy_base_setting_all_horizontal_mirror_open,
            R.id.bjy_base_setting_all_horizontal_mirror_close, R.id.bjy_base_setting_all_vertical_mirror_text,
            R.id.bjy_base_setting_all_vertical_mirror_open, R.id.bjy_base_setting_all_vertical_mirror_close};

    /**
     * Marks which of open / close is the current user's mirror state (model: the change, or null
     * for the state the sets hold).
     */
    protected void onMirrorModeChange(LPMirrorModeModel model, Set<String> horizontalSet, Set<String> verticalSet) {
        // The marks come only from whether the current user is in each set.
        showMirrorMode($, presenter.isCurrentUserIn(horizontalSet), presenter.isCurrentUserIn(verticalSet));
    }

    /**
     * Static, so code holding any Query can reuse it; in each axis exactly one of open and close
     * is selected.
     */
    static void showMirrorMode(Query query, boolean horizontal, boolean vertical) {
        query.id(R.id.bjy_base_setting_all_horizontal_mirror_open).view().setSelected(horizontal);
        query.id(R.id.bjy_base_setting_all_horizontal_mirror_close).view().setSelected(!horizontal);
        query.id(R.id.bjy_base_setting_all_vertical_mirror_open).view().setSelected(vertical);
        query.id(R.id.bjy_base_setting_all_vertical_mirror_close).view().setSelected(!vertical);
    }

    private void showSwitch(int id, boolean on) {
        // A missing or non-SettingSwitch view fails the instanceof check and is silently left
        // alone.
        View view = $.id(id).view();
        if (view instanceof SettingSwitch) {
            ((SettingSwitch) view).setCheckedStatus(on);
        }
    }

    /**
     * Passing false sets VISIBLE outright rather than restoring an earlier state.
     */
    private void gone(boolean gone, int... ids) {
        for (int id : ids) {
            // Every id is applied in turn, so a call hides or shows a label and its control
            // together.
            $.id(id).visibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
