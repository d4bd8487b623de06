package com.baijiayun.live.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadBinding;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.liveuibase.ascamera.AsCameraListener;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.baijiayun.liveuibase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.loading.LoadingWindow;
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener;

/**
 * The live room screen: it enters the room of the join code (extra roomCode) as the user named
 * (extra userName) through liveuibase's loading window, then hosts the room's panels (the
 * settings, ...), which reach the room through its router listener. A launch error shows in the
 * room screen's error panel, whose retry enters again and whose exit closes the screen.
 */
public abstract class LiveRoomBaseActivity extends com.baijiayun.liveuibase.base.LiveRoomBaseActivity implements AsCameraListener {
    public static final String EXTRA_ROOM_CODE = "roomCode";
    public static final String EXTRA_USER_NAME = "userName";

    public abstract LiveRoomRouterListener getRouterListener();

    /**
     * The room is entered: the screen shows it in place of the loading window.
     */
    protected abstract void onRoomEntered(LiveRoom liveRoom);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BJYBaseLiveTheme);
        super.onCreate(savedInstanceState);
        reEnterRoom(false, false);
    }

    /**
     * The loading window in place of the screen (and of an error panel), entering the room.
     */
    @Override
    public void reEnterRoom(boolean checkUnique, boolean isReEnter) {
        dismissErrorDlg();
        FrameLayout loadingView = new FrameLayout(this);
        setContentView(loadingView);
        LoadingWindow loadingWindow = new LoadingWindow(this);
        loadingView.addView(loadingWindow.getView());
        loadingWindow.checkDevice(() -> loadingWindow.enterRoom(new LPJoinCodeEnterRoomModel(
                getIntent().getStringExtra(EXTRA_ROOM_CODE), getIntent().getStringExtra(EXTRA_USER_NAME)),
                new OnLoadingCompleteListener() {
                    @Override
                    public void onLoadingComplete(LiveRoom liveRoom) {
                        onRoomEntered(liveRoom);
                    }

                    @Override
                    public void onLoadingError(LPError error) {
                        showError(error);
                    }
                }));
    }

    @Override
    public void showError(LPError error) {
        new ViewModelProvider(this, new BaseViewModelFactory<>(ErrorViewModel::new)).get(ErrorViewModel.class).init(ErrorFragment.ErrorType.ERROR_HANDLE_REENTER,
                error == null ? null : error.getMessage(), getString(R.string.base_live_retry), getString(R.string.bjy_base_window_loading_exit));
        ActivityLiveRoomPadBinding binding = ActivityLiveRoomPadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportFragmentManager().beginTransaction().replace(binding.activityLiveRoomPadRoomErrorContainer.getId(), new ErrorFragment()).commitNow();
    }

    @Override
    public void dismissErrorDlg() {
        Fragment error = getSupportFragmentManager().findFragmentById(R.id.activity_live_room_pad_room_error_container);
        if (error != null) {
            getSupportFragmentManager().beginTransaction().remove(error).commitNow();
        }
    }

    @Override
    public boolean getShowTechSupport() {
        return false;
    }

    @Override
    public void setShowTechSupport(boolean showTechSupport) {
    }

    @Override
    public String getErrorSuggestion() {
        return null;
    }

    @Override
    public boolean isReconnect() {
        return false;
    }
}
