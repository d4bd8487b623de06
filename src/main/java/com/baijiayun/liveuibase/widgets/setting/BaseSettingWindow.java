/*
 * Builds one scrolling settings window. onCreateView inflates the shared complex-window frame,
 * hides its back and refresh buttons, stacks six page layouts in a vertical LinearLayout inside a
 * ScrollView, and keeps a query for each page. The constructor then gets a presenter from the
 * subclass, lets the subclass subscribe it to the room, and runs each page's init hook; the beauty
 * and other hooks read the presenter and the page queries, so both must be ready by then. The
 * window is also the presenter's SettingView and finds the document view through the activity's
 * RouterViewModel.
 */
package com.baijiayun.liveuibase.widgets.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

import java.util.List;
import java.util.Set;

/**
 * The settings as one window: every page (camera, microphone, room control, documents, beauty,
 * other) one under another, each with its own query ($camera ...), filled by its init...Container
 * hook once the presenter has its room (initChildData). The exit button calls onCloseWindow.
 */
public abstract class BaseSettingWindow extends BaseWindow implements BaseSettingPresenter.SettingView {

    protected QueryPlus $camera, $mic, $roomControl, $ppt, $beauty, $other;
    protected BaseSettingPresenter presenter;

    public BaseSettingWindow(Context context) {
        super(context);
        // initPresenter must come first, because initChildData subscribes the returned presenter
        // and the beauty and other hooks call it right away.
        presenter = initPresenter();
        initChildData();
        // The camera, microphone, room-control and document hooks are empty here, so those pages
        // stay as inflated unless a subclass fills them in.
        initCameraContainer();
        initMicContainer();
        initRoomControlContainer();
        initPPTContainer();
        initBeautyContainer();
        initOtherContainer();
    }

    @Override
    protected View onCreateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.uibase_complex_window, null);
        view.findViewById(R.id.iv_complex_window_back).setVisibility(View.GONE);
        view.findViewById(R.id.iv_complex_window_refresh).setVisibility(View.GONE);
        view.findViewById(R.id.iv_complex_window_exit).setOnClickListener(v -> onCloseWindow());
        ((android.widget.TextView) view.findViewById(R.id.tv_complex_window_title)).setText(R.string.bjy_base_setting_title);
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pages);
        ((ViewGroup) view.findViewById(R.id.fl_complex_window_container)).addView(scrollView);
        $camera = addPage(pages, R.layout.bjy_base_layout_setting_camera);
        $mic = addPage(pages, R.layout.bjy_base_layout_setting_mic);
        $roomControl = addPage(pages, R.layout.bjy_base_layout_setting_room_control);
        $ppt = addPage(pages, R.layout.bjy_base_layout_setting_ppt);
        $beauty = addPage(pages, R.layout.bjy_base_layout_setting_beauty);
        $other = addPage(pages, R.layout.bjy_base_layout_setting_other);
        return view;
    }

    /**
     * The page is inflated against pages without being attached, then its params are replaced with
     * full width and content height before adding. The returned query only looks inside that page.
     */
    private static QueryPlus addPage(LinearLayout pages, int layoutId) {
        View page = LayoutInflater.from(pages.getContext()).inflate(layoutId, pages, false);
        page.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pages.addView(page);
        return QueryPlus.with(page);
    }

    protected abstract BaseSettingPresenter initPresenter();

    /**
     * Gives the presenter its room (presenter.subscribe).
     */
    protected abstract void initChildData();

    protected abstract void onCloseWindow();

    protected void initCameraContainer() {
    }

    protected void initMicContainer() {
    }

    protected void initRoomControlContainer() {
    }

    protected void initPPTContainer() {
    }

    /**
     * Beauty and whiteness: the switch turns both off (0) or back to the middle level.
     */
    protected void initBeautyContainer() {
        $beauty.clearRefCache();
        SeekBar beauty = $beauty.id(R.id.bjy_base_setting_beauty_seekbar).view();
        SeekBar whiteness = $beauty.id(R.id.bjy_base_setting_whiteness_seekbar).view();
        // The switch shows on when either level is above zero, e.g. beauty 0 and whiteness 0.3
        // give on.
        boolean on = presenter.getBeautyLevel() > 0 || presenter.getWhitenessLevel() > 0;
        ((SettingSwitch) $beauty.id(R.id.bjy_base_setting_beauty_switch).view()).setCheckedStatus(on);
        // Levels are fractions of the bar: a level of 0.5 on a bar with max 100 gives progress 50,
        // and the cast truncates, so 0.337 gives 33.
        beauty.setProgress((int) (presenter.getBeautyLevel() * beauty.getMax()));
        whiteness.setProgress((int) (presenter.getWhitenessLevel() * whiteness.getMax()));
        beauty.setEnabled(on);
        whiteness.setEnabled(on);
        // Position 0 is on: it enables both bars and resets them to half their max (max 100 gives
        // 50, level 0.5). Any other position disables them at 0. The levels are then pushed from
        // the bars' new progress, so the recorder and the bars agree.
        $beauty.id(R.id.bjy_base_setting_beauty_switch).setOnCheckedChangeListener((button, position) -> {
            beauty.setEnabled(position == 0);
            whiteness.setEnabled(position == 0);
            beauty.setProgress(position == 0 ? beauty.getMax() / 2 : 0);
            whiteness.setProgress(position == 0 ? whiteness.getMax() / 2 : 0);
            presenter.setBeautyLevel(beauty.getProgress() * 1f / beauty.getMax());
            presenter.setWhitenessLevel(whiteness.getProgress() * 1f / whiteness.getMax());
        });
        // Levels reach the recorder only when the user lets go of a bar, not on every step of the
        // drag.
        beauty.setOnSeekBarChangeListener(new LevelListener(true));
        whiteness.setOnSeekBarChangeListener(new LevelListener(false));
    }

    /**
     * The writing-board pen last connected (greyed while not connected) and its dialog; the music
     * mode is not offered here.
     */
    protected void initOtherContainer() {
        $other.clearRefCache();
        $other.id(R.id.bjy_base_setting_music_mode_text).gone();
        $other.id(R.id.bjy_base_setting_music_mode_switch).gone();
        List<LPBleDevice> devices = presenter.getRecentBleDevices();
        // The first entry of the recent list names the device, and the check shows only while the
        // presenter reports a connected device.
        if (devices.isEmpty()) {
            $other.id(R.id.bjy_base_setting_connected_device_tv).gone();
            $other.id(R.id.bjy_base_setting_connected_checkbox).gone();
        } else {
            $other.id(R.id.bjy_base_setting_connected_device_tv).text(devices.get(0).name);
            $other.id(R.id.bjy_base_setting_connected_checkbox).visibility(presenter.getConnectedDevice() == null ? View.GONE : View.VISIBLE);
        }
        // The base presenter's showBleDialog does nothing, so this click opens a dialog only where
        // a subclass overrides it.
        $other.id(R.id.bjy_base_setting_connect_tv).clicked(v -> presenter.showBleDialog());
    }

    /**
     * Both lists come from BaseSettingFragment's static helpers, so the window and the fragments
     * use the same definitions for a given maximum.
     */
    protected List<LPConstants.LPResolutionType> getResolutionList(LPConstants.LPResolutionType max) {
        return BaseSettingFragment.getResolutionList(max);
    }

    protected List<String> getShowResolutionList(LPConstants.LPResolutionType max) {
        return BaseSettingFragment.getShowResolutionList(context, max);
    }

    /**
     * The model is not used; only whether the current user's number is in each set decides the
     * left-right and up-down state shown on the room-control page.
     */
    protected void onMirrorModeChange(LPMirrorModeModel model, Set<String> horizontalSet, Set<String> verticalSet) {
        BaseSettingFragment.showMirrorMode($roomControl, presenter.isCurrentUserIn(horizontalSet), presenter.isCurrentUserIn(verticalSet));
    }

    protected void showToastMessage(String message) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public PPTView getPPTView() {
        // The view is read from the activity-scoped RouterViewModel's LiveData, so context must be
        // a FragmentActivity or the cast throws. The value is null until a document view has been
        // posted.
        return new ViewModelProvider((FragmentActivity) context).get(RouterViewModel.class).getPptViewData().getValue();
    }

    /**
     * The flag picks which recorder level this bar drives: true for beauty, false for whiteness.
     */
    private class LevelListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean beauty;

        LevelListener(boolean beauty) {
            this.beauty = beauty;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress over max gives a level from 0 to 1, e.g. 30 of 100 gives 0.3. The 1f forces
            // float division; integer division would give 0.
            float level = seekBar.getProgress() * 1f / seekBar.getMax();
            if (beauty) {
                presenter.setBeautyLevel(level);
            } else {
                presenter.setWhitenessLevel(level);
            }
        }
    }
}
