package com.baijiayun.live.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baijiayun.live.ui.R;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.liveuibase.loading.LoadingWindow;
import com.baijiayun.liveuibase.loading.OnLoadingCompleteListener;

/**
 * The live room screen: it enters the room of the join code (extra roomCode) as the user named
 * (extra userName) through liveuibase's loading window, then hosts the room's panels (the
 * settings, ...), which reach the room through its router listener.
 */
public abstract class LiveRoomBaseActivity extends com.baijiayun.liveuibase.base.LiveRoomBaseActivity {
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
                        Toast.makeText(LiveRoomBaseActivity.this, error == null ? null : error.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }
}
