package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The surface the local camera is previewed on (the recorder's preview).
 */
public class LPCameraView extends AspectRatioSurfaceView {

    public LPCameraView(Context context) {
        this(context, null);
    }

    public LPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
