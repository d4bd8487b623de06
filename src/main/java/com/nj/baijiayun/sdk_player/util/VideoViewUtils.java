package com.nj.baijiayun.sdk_player.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.ViewGroup;

import com.baijiayun.videoplayer.ui.widget.NjPlayerView;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

/**
 * Setup shared by the floating player and the full-screen player page.
 */
public class VideoViewUtils {

    /**
     * First setup of a video view: black behind the video, and the screen stays on while the view
     * is shown.
     */
    public static void initVideoView(NjBjyVideoView videoView) {
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setKeepScreenOn(true);
    }

    /**
     * A 16:9 video across the width of the screen, in pixels.
     */
    public static Size getDefaultVideoSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.widthPixels * 9 / 16);
    }

    /**
     * True when the video surface still has the size last given on showing, the default size.
     */
    public static boolean isLastFromShow(NjPlayerView playerView) {
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        Size size = getDefaultVideoSize();
        return params != null && params.width == size.getWidth() && params.height == size.getHeight();
    }
}
