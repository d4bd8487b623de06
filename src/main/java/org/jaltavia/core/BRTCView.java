package org.jaltavia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A canvas that shows one stream. Each backend makes its own kind: renderView is the view the BRTC backend draws
 * into, cloudView the third-party backend's. The settings (owner, fill mode, rotation, mirror, margin, background)
 * are kept here so a canvas made again applies them. View work goes through handler, on the main thread.
 */
public abstract class BRTCView {
    protected final Context context;
    protected final Handler handler;
    protected View renderView;
    protected View cloudView;
    protected String ownerId;
    protected BrtcTypes.FillMode fillMode = BrtcTypes.FillMode.BRTCVideoFillMode_Fit;
    protected int rotation;
    protected boolean horizontalMirror;
    protected boolean verticalMirror;
    protected boolean hasMargin;
    protected boolean showBackground;

    protected BRTCView(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        init();
    }

    protected abstract void init();

    protected void destroy() {
    }

    public abstract void setMirror(boolean mirror, boolean mirrorVertically);

    public abstract void setFillMode(BrtcTypes.FillMode fillMode);

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRenderRotation(int degree) {
        this.rotation = degree;
    }

    public void setZOrderMediaOverlay(boolean isOverlay) {
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    protected void applyBackground() {
    }

    public BrtcTypes.FillMode getFillMode() {
        return fillMode;
    }

    /**
     * The view that shows the stream: the BRTC renderer, else the third-party backend's view.
     */
    public View getView() {
        return renderView != null ? renderView : cloudView;
    }

    public String getName() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
