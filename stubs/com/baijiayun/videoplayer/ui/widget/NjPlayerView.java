/*
 * Stand-in for the video player SDK's video surface view (the SDK is not available).
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the video player SDK's video surface view (the SDK is not available). There is no
 * decoder, so it renders nothing: a black area sized by its video view.
 */
public class NjPlayerView extends View {

    public NjPlayerView(Context context) {
        this(context, null);
    }

    public NjPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
