/*
 * Keeps one process-wide video player in a static field and shows it in an app-level floating
 * window tagged "player". From there it can be closed or reopened full-screen. getPlayer builds
 * the player lazily, so the floating view, the full-screen activity and every PlayerBinder share
 * one instance until releasePlayer or releaseCurrentPlayer drops it. showFloatingPlayer wires the
 * float's view once in invokeView, and a view tag then steers what each show callback does. The
 * service itself only hands out a PlayerBinder when bound.
 */
package com.nj.baijiayun.sdk_player.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.component.ComponentManager;
import com.baijiayun.videoplayer.ui.component.FloatControllerComponent;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.NjPlayerView;
import com.lzf.easyfloat.EasyFloat;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.util.VideoViewUtils;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

public class BjyBackGroupService extends Service {

    /**
     * Null until the first getPlayer call and again after either release method.
     */
    private static IBJYVideoPlayer player;

    public static void showFloatingPlayer(Activity activity, DismissCallback callback,
                                          Class... activityList) {
        // The "player" tag is how dismissFloatingPlayer and the close event find this window;
        // activities passed in activityList are filtered out, so the float stays hidden on them.
        EasyFloat.with(activity).setTag("player")
                .setSidePattern(com.lzf.easyfloat.enums.SidePattern.RESULT_SIDE)
                .setFilter(activityList)
                .setShowPattern(com.lzf.easyfloat.enums.ShowPattern.ALL_TIME)
                .invokeView((v) -> {
                    BJYVideoView plvVideo = v.findViewById(R.id.plv_video);
                    // The default gesture, loading and menu components are removed and a float
                    // controller is added, so the small window shows only that controller.
                    ComponentManager minContainer = new ComponentManager(activity);
                    // 控制器挂载
                    FloatControllerComponent baseVideoViewController = new FloatControllerComponent(activity);
                    minContainer.removeComponent("gesture_component");
                    minContainer.removeComponent("loading_component");
                    minContainer.removeComponent("menu_component");
                    minContainer.addComponent("controller_component", baseVideoViewController);
                    plvVideo.setComponentManager(minContainer);

                    plvVideo.initPlayer(
                            getPlayer(v.getContext())
                    );
                    plvVideo.getComponentContainer().dispatchCustomEvent(-80022, null);
                    plvVideo.setComponentEventListener((eventCode, bundle) -> {
                        // -80007 closes the window and stops the shared player; -80006 opens the
                        // full-screen page, started with FLAG_ACTIVITY_NEW_TASK because the view's
                        // context need not be an activity.
                        if (eventCode == -80007) {
                            EasyFloat.dismissAppFloat(v.getContext(), "player");
                            getPlayer(v.getContext()).stop();
                        } else if (eventCode == -80006) {
                            //点击恢复
                            Intent intent = new Intent(v.getContext(), FullCanBackPlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                        }
                    });
                }).setLayout(R.layout.player_floating_view)
                .setLocation(0, dpToPx(200))
                .registerCallbacks(new com.lzf.easyfloat.interfaces.OnFloatCallbacks() {

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }

                    @Override
                    public void hide(View view) {
                        // Setting false lets the next show call play and resize again without
                        // initialising the view a second time.
                        view.setTag(R.id.plv_video, false);
                    }

                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {

                        // The dismiss callback may be null and runs only when the float was
                        // created and this check on the activity passes.
                        if (isCreated && com.lzf.easyfloat.permission.PermissionUtils.checkPermission(activity)) {
                            if (callback != null) {
                                callback.onDismiss();
                            }
                        }

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void show(View view) {

                        // The tag tracks state: null means never shown, so the view is
                        // initialised, started if idle and resized; false means hidden since, so
                        // it is started if idle and resized again; true resizes only when
                        // isLastFromShow holds.
                        int plv_video = R.id.plv_video;
                        Object tag = view.getTag(plv_video);
                        NjBjyVideoView playView = view.findViewById(plv_video);
                        if (tag == null) {
                            VideoViewUtils.initVideoView(playView);
                        }
                        // The tag is a Boolean here, so the cast unboxes it; any non-null tag must
                        // be a Boolean.
                        if ((tag == null || (boolean) tag == false) && !playView.getPlayer().isPlaying()) {
                            playView.play();
                        }
                        if (VideoViewUtils.isLastFromShow((NjPlayerView) playView.getBjyPlayerView())
                                || (tag == null || (boolean) tag == false)) {
                            Log.d("tagIsLastFromShow", "result"
                                    + VideoViewUtils.isLastFromShow((NjPlayerView) playView.getBjyPlayerView()));
                            playView.updateVideoSize(VideoViewUtils.getDefaultVideoSize());
                        }
                        // Marks the view as shown, so a repeated show without a hide skips
                        // initialisation and playback start.
                        view.setTag(plv_video, true);
                    }

                }).show();

    }

    public static void dismissFloatingPlayer(Context context) {
        try {
            // Any failure while dismissing or stopping is printed, not thrown; getPlayer builds a
            // player if none exists before stopping it.
            EasyFloat.dismissAppFloat(context, "player");
            getPlayer(context).stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static IBJYVideoPlayer createPlayer(Context context) {
        // Builds a new player on every call; callers replace the shared field only after releasing
        // the old one, as recreatePlayer does.
        return new VideoPlayerFactory.Builder()
                .setSupportLooping(true)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(true)
                .setContext(context)
                .build();
    }

    public static int dpToPx(float dp) {
        // Uses system display metrics and rounds half up, e.g. density 2.0 turns 200dp into 400,
        // and density 1.5 turns 3dp into 4.5 + 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static IBJYVideoPlayer getPlayer(Context context) {
        // Only the first caller's context reaches the factory; later contexts are ignored until
        // the player is released.
        if (player == null) {
            player = createPlayer(context);
        }
        return player;
    }

    public static void releasePlayer() {
        // Requires an existing player; unlike releaseCurrentPlayer there is no null check.
        player.release();
        player = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but all binders read the same static player.
        return new PlayerBinder();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public class PlayerBinder extends Binder {
        /**
         * getPosition, getDuration and isPlaying2 read the static field directly and need a player
         * to exist, while getPlayer creates one when missing.
         */
        public long getPosition() {
            return player.getCurrentPosition();
        }

        public long getDuration() {
            return player.getDuration();
        }

        public IBJYVideoPlayer getPlayer() {
            return BjyBackGroupService.getPlayer(getBaseContext());
        }

        public boolean isPlaying2() {
            return player.isPlaying();
        }

        public void recreatePlayer() {
            releaseCurrentPlayer();
            // The replacement is built with the service's base context, not a caller's.
            player = createPlayer(getBaseContext());
        }

        /**
         * Drops the reference after release, so the next getPlayer builds a fresh player.
         */
        public void releaseCurrentPlayer() {
            if (player != null)
                player.release();
            player = null;
        }
    }
}
