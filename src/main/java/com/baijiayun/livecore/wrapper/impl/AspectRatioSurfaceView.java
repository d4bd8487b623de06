package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;

import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

/**
 * A view a video picture is shown on, keeping how the picture fits it (fit inside or fill). The
 * RTC engine puts its surface in it: getCanvas is the engine's canvas over this view.
 */
public class AspectRatioSurfaceView extends FrameLayout {

    private LPConstants.LPAspectRatio aspectRatio = LPConstants.LPAspectRatio.Fit;
    private final BRTCAdaptCanvas canvas;

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canvas = new BRTCAdaptCanvas(context, this);
    }

    public LPConstants.LPAspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(LPConstants.LPAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        canvas.setFillMode(aspectRatio == LPConstants.LPAspectRatio.Fill
                ? BrtcTypes.FillMode.BRTCVideoFillMode_Fill : BrtcTypes.FillMode.BRTCVideoFillMode_Fit);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        canvas.setZOrderMediaOverlay(isMediaOverlay);
    }

    /**
     * The engine's canvas over this view.
     */
    public BRTCView getCanvas() {
        return canvas;
    }
}
