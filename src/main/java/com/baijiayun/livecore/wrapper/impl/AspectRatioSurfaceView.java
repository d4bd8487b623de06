package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.baijiayun.livecore.context.LPConstants;

/**
 * A surface a video picture is shown on, keeping how the picture fits it (fit inside or fill).
 * The picture itself comes with the RTC engine and live media.
 */
public class AspectRatioSurfaceView extends SurfaceView {

    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
