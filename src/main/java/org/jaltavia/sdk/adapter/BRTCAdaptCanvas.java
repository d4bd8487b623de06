package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;

/**
 * The canvas an app gives the engine: a FrameLayout to show a stream in. The backend in use puts its own canvas in
 * it (the BRTC renderer canvas as the real canvas, the third-party backend's as the cloud canvas); settings made
 * here go on to that canvas.
 */
public class BRTCAdaptCanvas extends BRTCView {
    private final FrameLayout container;
    private BRTCView realCanvas;
    private BRTCView cloudCanvas;

    public BRTCAdaptCanvas(Context context, FrameLayout container) {
        super(context);
        this.container = container;
    }

    @Override
    protected void init() {
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * The context a backend makes its surface view in.
     */
    public Context getSurfaceView() {
        return context;
    }

    public BRTCView getRealCanvas() {
        return realCanvas;
    }

    public void setRealCanvas(BRTCView canvas) {
        this.realCanvas = canvas;
        canvas.setMirror(horizontalMirror, verticalMirror);
        canvas.setFillMode(fillMode);
    }

    public BRTCView getCloudCanvas() {
        return cloudCanvas;
    }

    public void setCloudCanvas(BRTCView canvas) {
        this.cloudCanvas = canvas;
    }

    private BRTCView current() {
        return realCanvas != null ? realCanvas : cloudCanvas;
    }

    @Override
    public void setMirror(boolean mirror, boolean mirrorVertically) {
        horizontalMirror = mirror;
        verticalMirror = mirrorVertically;
        if (current() != null) {
            current().setMirror(mirror, mirrorVertically);
        }
    }

    @Override
    public void setFillMode(BrtcTypes.FillMode fillMode) {
        this.fillMode = fillMode;
        if (current() != null) {
            current().setFillMode(fillMode);
        }
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (current() != null) {
            current().setRotation(rotation);
        }
    }

    @Override
    public View getView() {
        return current() != null ? current().getView() : container;
    }

    @Override
    public String getName() {
        return current() != null ? current().getName() : ownerId;
    }
}
