/*
 * Stand-in for the video player SDK's video surface view (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;

/**
 * Stand-in for the video player SDK's video surface view (the SDK is not available). There is no
 * decoder, so instead of video it shows a line saying the video cannot be played here, with the
 * video it was given.
 */
public class NjPlayerView extends TextView {

    public NjPlayerView(Context context) {
        this(context, null);
    }

    public NjPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        showPlayer(null);
    }

    void showPlayer(IBJYVideoPlayer player) {
        Object video = player instanceof VideoPlayerFactory.UnavailablePlayer
                ? ((VideoPlayerFactory.UnavailablePlayer) player).getVideoDownloadInfo() : null;
        setText(video == null ? "Video playback is not available in this build"
                : "Video playback is not available in this build\n" + video);
    }
}
