package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The surface a remote user's video plays on (the player's view).
 */
public class LPVideoView extends AspectRatioSurfaceView {

    public LPVideoView(Context context) {
        this(context, null);
    }

    public LPVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
