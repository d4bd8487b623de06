/*
 * Stand-in for the video player SDK's default controller component (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the video player SDK's default controller component (the SDK is not available),
 * the controls a video view shows unless its component manager is replaced: play/pause, a seek
 * bar that seeks the player, the time, a back icon (event -80007) and a leave-full-screen icon
 * (event -80006).
 */
class DefaultControllerComponent extends ControllerComponent {
    private ImageView playView;
    private TextView timeView;

    DefaultControllerComponent(Context context) {
        super(context);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        FrameLayout root = (FrameLayout) getView();
        root.setOnClickListener(null);
        Context context = root.getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(v -> togglePlay());
        timeView = new TextView(context);
        ImageView smallView = new ImageView(context);
        smallView.setImageResource(android.R.drawable.ic_menu_revert);
        smallView.setOnClickListener(v -> notifyComponentEvent(EVENT_FULL_SCREEN, null));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        bar.addView(playView);
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(timeView);
        bar.addView(smallView);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        showPlaying();
    }

    private void showPlaying() {
        playView.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void setSeekProgress(int currentPosition, int duration) {
        super.setSeekProgress(currentPosition, duration);
        timeView.setText(String.format(Locale.US, "%s / %s", time(currentPosition), time(duration)));
        showPlaying();
    }

    private static String time(int millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }
}
