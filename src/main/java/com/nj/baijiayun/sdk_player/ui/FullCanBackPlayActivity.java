/*
 * Full-screen playback page, reached through the "/player/full" route or from the floating player,
 * showing the shared player from BjyBackGroupService. With a "videoPath" extra it plays a
 * downloaded file found by that path. Without one it runs the shared stream, resizes the view and
 * dispatches custom event -80006 with bool_data true to its components. Back presses and both
 * handled component events leave through exitPlayback, which also forces portrait orientation and
 * finishes.
 */
package com.nj.baijiayun.sdk_player.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.nj.baijiayun.downloader.Downloader;
import com.nj.baijiayun.downloader.RealmManager;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;
import com.nj.baijiayun.sdk_player.util.VideoViewUtils;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/player/full")
public class FullCanBackPlayActivity extends AppCompatActivity {
    private NjBjyVideoView playerView;

    /**
     * Null or empty means streamed playback; this choice drives both the setup in onCreate and the
     * branch taken in exitPlayback.
     */
    private String videoPath;


    /**
     * Only local-file playback is paused on exit; streamed playback stays running on the shared
     * player, in the floating player (hidden while this page is shown).
     */
    private void exitPlayback() {
        if (playerView.getPlayer() != null) {
            if (isPlayLocalPathVideo())
                playerView.getPlayer().pause();
            else
                BjyBackGroupService.showFloatingPlayer(this, null, FullCanBackPlayActivity.class);
        }
        //恢复竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
    }

    private void handleComponentEvent(int eventCode, Bundle bundle) {
        // both component events leave the full-screen page
        if (eventCode == -80006) {
            exitPlayback();

        } else if (eventCode == -80007) {
            exitPlayback();
        }
    }

    private void bindComponentEvents() {
        // Events are routed before initPlayer so the view has a listener once it is attached to
        // the player.
        playerView.setComponentEventListener((eventCode, bundle) -> {
            handleComponentEvent(eventCode, bundle);
        });

    }

    public boolean isPlayLocalPathVideo() {
        return !StringUtils.isEmpty(videoPath);
    }

    @Override
    public void onBackPressed() {
        exitPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_can_back_play);
        playerView = findViewById(R.id.plv_video);
        videoPath = getIntent().getStringExtra("videoPath");

        // Reuses the shared player, creating it with this activity's context if none exists yet.
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(this);
        bindComponentEvents();
        playerView.initPlayer(player);
        VideoViewUtils.initVideoView(playerView);
        // With a path, the player is set up from the download record whose filePath matches, and
        // plays.
        // Lookup or conversion failures are printed and the page stays open.
        if (!StringUtils.isEmpty(videoPath)) {

            try {
                // findFirst yields null when no record has this filePath; the failure that follows
                // is caught below.
                player.setupLocalVideoWithDownloadModel(Downloader
                        .toDownloadModel(RealmManager
                                .getRealm()
                                .where(DownloadItem.class)
                                .equalTo("filePath", videoPath)
                                .findFirst()
                        ).getVideoDownloadInfo());
                player.play();
                playerView.updateVideoSize(VideoViewUtils.getDefaultVideoSize());
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // A player already running is paused and played again rather than left as it is.
            if (!player.isPlaying()) {
                player.play();
            } else {
                player.pause();
                player.play();
            }
            // videoPath is empty in this branch, so this check always passes and the view is
            // always resized.
            if (!isPlayLocalPathVideo()) {
                playerView.updateVideoSize(VideoViewUtils.getDefaultVideoSize());
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("bool_data", true);
            playerView.getComponentContainer().dispatchCustomEvent(-80006, bundle);


        }
    }

    private boolean started = false;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
