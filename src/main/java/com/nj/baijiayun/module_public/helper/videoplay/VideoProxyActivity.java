package com.nj.baijiayun.module_public.helper.videoplay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.google.gson.JsonObject;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.ResponseObserver;
import com.nj.baijiayun.module_public.constants.CourseTypes;
import com.nj.baijiayun.module_course.api.CourseService;
import com.nj.baijiayun.module_course.bean.response.AudioVideoTokenResponse;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The entry to the player: live rooms (roomCode, userName, courseType extras) and recorded course
 * sections (sectionId, title, courseId extras) come here. A section's play token comes from the
 * school API (getPlayToken); the process-wide player (BjyBackGroupService's PlayerBinder) is set up
 * with it and the full-screen player opens. A one-on-one or small class's room (the join code and
 * the user's name) opens in the group-class room, a large class's or public course's in the pad
 * room screen (LiveSDKWithUI).
 */
public class VideoProxyActivity extends Activity {
    private static String partnerId;

    /**
     * Keeps the partner id the player is set up with.
     */
    public static void init(String partnerId) {
        VideoProxyActivity.partnerId = partnerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("roomCode") != null) {
            if (CourseTypes.isOneOnOneOrSmall(getIntent().getIntExtra("courseType", 0))) {
                startActivity(new Intent(this, GroupClassActivity.class)
                        .putExtra(GroupClassActivity.EXTRA_ROOM_CODE, getIntent().getStringExtra("roomCode"))
                        .putExtra(GroupClassActivity.EXTRA_USER_NAME, getIntent().getStringExtra("userName")));
            } else {
                LiveSDKWithUI.enterRoom(this, getIntent().getStringExtra("roomCode"), getIntent().getStringExtra("userName"));
            }
            finish();
            return;
        }
        HttpManager.getInstance().getClient().create(CourseService.class)
                .getPlayToken(getIntent().getIntExtra("sectionId", 0), getIntent().getIntExtra("courseId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AudioVideoTokenResponse>() {
                    @Override
                    public void onSuccess(AudioVideoTokenResponse response) {
                        play(response.getData().getAsJsonObject());
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(VideoProxyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /** Sets up the shared player with the video and its token, then opens the full-screen player. */
    private void play(JsonObject playInfo) {
        bindService(new Intent(this, BjyBackGroupService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((BjyBackGroupService.PlayerBinder) service).getPlayer().setupOnlineVideoWithId(
                        playInfo.get("video_id").getAsLong(), playInfo.get("token").getAsString());
                unbindService(this);
                ARouter.getInstance().build("/player/full").navigation();
                finish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
