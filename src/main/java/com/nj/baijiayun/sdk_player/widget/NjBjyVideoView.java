package com.nj.baijiayun.sdk_player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

/**
 * The app's video view (R.id.plv_video in the player layouts), the player SDK's video view.
 */
public class NjBjyVideoView extends BJYVideoView {

    public NjBjyVideoView(Context context) {
        super(context);
    }

    public NjBjyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NjBjyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
