package com.baijiayun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the WebRTC fork's SurfaceViewRenderer: a SurfaceView that takes frames. Nothing is drawn; it keeps
 * what it was set to (init, scaling, mirror, rotation, preview, resource names), counts the frames it gets while
 * initialised, reports the first one and each change of resolution to its RendererEvents, and stops on release.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final EglRenderer.EglRenderState renderState = new EglRenderer.EglRenderState();
    private RendererCommon.RendererEvents rendererEvents;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private volatile boolean initialized;
    private boolean firstFrameRendered;
    private boolean mirror;
    private boolean mirrorVertically;
    private int rotation;
    private boolean preview;
    private String resourceName = "";
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * configAttributes, drawer, name and sharedContext are ignored; unlike WebRTC, no EGL renderer
     * is set up, so release only clears the flag and the events.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer, String name) {
        synchronized (renderState) {
            this.rendererEvents = rendererEvents;
            this.firstFrameRendered = false;
            this.initialized = true;
        }
    }

    public void release() {
        synchronized (renderState) {
            initialized = false;
            rendererEvents = null;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events;
        boolean first;
        boolean resized;
        synchronized (renderState) {
            if (!initialized) {
                return;
            }
            renderState.countFrame();
            events = rendererEvents;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            resized = frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight
                    || frame.getRotation() != frameRotation;
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
        }
        if (events != null) {
            if (resized) {
                events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
            if (first) {
                events.onFirstFrameRendered();
            }
        }
    }

    @Override
    public boolean isPreview() {
        return preview;
    }

    public void setIsPreview(boolean preview) {
        this.preview = preview;
    }

    public long getFramesRendered() {
        return renderState.getFramesRendered();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public EglRenderer.EglRenderState getRenderState() {
        return renderState;
    }

    /**
     * Only stored here; WebRTC's renderer also lays the view out again for the new scaling.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirrorVertically(boolean mirrorVertically) {
        this.mirrorVertically = mirrorVertically;
    }

    public boolean isMirrorVertically() {
        return mirrorVertically;
    }

    /**
     * Overrides View's rotation without calling super, so the view itself never turns; fractional
     * degrees are cut off, e.g. 45.7 is stored and read back as 45.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = (int) rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }
}
