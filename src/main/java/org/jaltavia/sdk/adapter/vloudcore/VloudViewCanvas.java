/*
 * Shows a stream in a VloudViewRenderer surface placed inside a FrameLayout container. init
 * creates the renderer and hooks an attach listener to it: a window attach posts the renderer's
 * initialization and a detach posts the release of that view, with eglContextCreated pairing the
 * two. Mirror, fill mode, rotation, z-order and container clearing are stored in fields and reach
 * the renderer through runnables posted on the inherited handler. Fill mode and rotation reach the
 * renderer only when set after setViewContainer2 has supplied a container.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.Logging;
import com.baijiayun.RendererCommon;
import com.baijiayun.utils.LogUtil;

import java.util.Objects;

import org.jaltavia.core.BRTCView;
import org.jaltavia.core.BrtcTypes;
import org.jaltavia.webrtc.sdk.VloudViewRenderer;

/**
 * 画布，用于输出该流的画面
 */
class VloudViewCanvas extends BRTCView {

    /**
     * Margin in pixels on each side, used only when the inherited hasMargin is set.
     */
    private static final int DEFAULT_MARGIN = 10;
    private FrameLayout frameContainer;
    /**
     * True from a window attach until the matching detach, so repeated attach events post one
     * initialization.
     */
    private boolean eglContextCreated;
    /**
     * Last requested overlay value; setViewContainer2 applies it to a renderer it adds.
     */
    private boolean zOrderMediaOverlay;
    private boolean mirror;
    private boolean mirrorVertically;
    /**
     * Created once per canvas and reused for every renderer, so clearAllViews and updateZOrder can
     * unhook it from the current renderer.
     */
    private View.OnAttachStateChangeListener attachStateListener;

    VloudViewCanvas(Context context) {
        super(context);
    }

    /**
     * Initializes the renderer once, after the render view was attached to a window.
     */
    private void createEglContext() {
        LogUtil.d("EGLDEBUG", "createEglContext: " + eglContextCreated + " view: " + renderView);

        // The flag is set at once while the init is only posted, so a second attach before the
        // post runs adds nothing.
        if (!eglContextCreated) {
            handler.post(this::attachRenderer);
            eglContextCreated = true;
        }

        LogUtil.d("EGLDEBUG", "createEglContext: " + eglContextCreated + " view: " + renderView);
    }

    /**
     * Releases the given renderer after it was detached from its window; it may no longer be the
     * current render view.
     */
    private void destroyEglContext(View view) {
        LogUtil.d("EGLDEBUG", "destroyEglContext: " + eglContextCreated + " view: " + renderView);
        if (eglContextCreated) {
            // The detached view is captured before posting, so this exact instance is released;
            // clearing the flag lets the next attach post a fresh init.
            final VloudViewRenderer renderer = (VloudViewRenderer) view;
            handler.post(() -> releaseRenderer(renderer));
            eglContextCreated = false;
        }
        LogUtil.d("EGLDEBUG", "destroyEglContext: " + eglContextCreated + " view: " + renderView);
    }

    private void initRenderer(VloudViewRenderer renderer) {
        if (renderer != null) {
            LogUtil.i("BRTCVideoView", "init VloudViewRenderer(" + renderer.hashCode() + ") for " + ownerId);
            // Both callbacks only report and log, with the renderer hash and owner id, and change
            // no state.
            renderer.initRenderer(new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    String desc = "onFirstFrameRendered(" + renderer.hashCode() + ") for " + ownerId;
                    Logging.report(Logging.Severity.LS_INFO, "BRTCVideoView", desc);
                    LogUtil.i("BRTCVideoView", desc);
                }

                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    String desc = "onFrameResolutionChanged(" + renderer.hashCode() + ")" +
                            "(" + videoWidth + "x" + videoHeight + "," + rotation + ") for " + ownerId;
                    Logging.report(Logging.Severity.LS_INFO, "BRTCVideoView", desc);
                    LogUtil.i("BRTCVideoView", desc);
                }
            }, ownerId);
        }
    }

    /**
     * Removes every child of the container, not just this renderer, and unhooks the listener from
     * the current renderer; without a container nothing happens.
     */
    private void clearAllViews() {
        if (frameContainer != null) {
            frameContainer.removeAllViews();
            renderView.removeOnAttachStateChangeListener(attachStateListener);
            LogUtil.i("BRTCVideoView", "clearAllViews of FrameLayout(" + frameContainer.hashCode() + ") for " + ownerId);
        }
    }

    private void attachRenderer() {
        initRenderer((VloudViewRenderer) renderView);
    }

    private void updateZOrder(boolean overlay) {
        // When the view is attached to a window, removing it fires the detach callback, which
        // posts a release, and adding it back fires the attach callback, which posts a new init.
        // The renderer is thus rebuilt around the new overlay value, and removing the listener
        // before adding it keeps it registered once.
        if (!Objects.equals(overlay, zOrderMediaOverlay)) {
            if (renderView != null && frameContainer != null) {
                SurfaceView surfaceView = (VloudViewRenderer) renderView;
                surfaceView.setZOrderMediaOverlay(overlay);
                frameContainer.removeView(surfaceView);
                renderView.removeOnAttachStateChangeListener(attachStateListener);
                renderView.addOnAttachStateChangeListener(attachStateListener);
                frameContainer.addView(surfaceView, surfaceView.getLayoutParams());
                LogUtil.i("BRTCVideoView", "VloudViewRenderer" + " (" + renderView.hashCode() + ") " + "for "
                        + ownerId + " re-add to FrameLayout "
                        + frameContainer.hashCode() + " since z-order media overlay changed to " + overlay);
            }
        }
        // Stored even without renderer or container, so setViewContainer2 can apply it later.
        zOrderMediaOverlay = overlay;
    }

    private void releaseRenderer(VloudViewRenderer renderer) {
        if (renderer != null) {
            LogUtil.i("BRTCVideoView", "release VloudViewRenderer(" + renderer.hashCode() + ") for " + ownerId);
            renderer.release();
        }
    }

    @Override
    protected void init() {
        LogUtil.d("EGLDEBUG", "init() " + attachStateListener);
        // Each call places a new renderer in the inherited renderView field, while the listener
        // below is reused.
        renderView = new VloudViewRenderer(context);

        if (attachStateListener == null) {
            attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LogUtil.d("EGLDEBUG", "onViewAttachedToWindow() " + ownerId + " viewContainer: " + String.valueOf(frameContainer));
                    if (ownerId != null && frameContainer != null) {
                        LogUtil.i("BRTCVideoView", "VloudViewRenderer"
                                + "(" + renderView.hashCode() + ") "
                                + "for " + ownerId + " [+] "
                                + "to FrameLayout " + frameContainer.hashCode());
                    }
                    createEglContext();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    LogUtil.d("EGLDEBUG", "onViewDetachedFromWindow() " + ownerId + " viewContainer: " + String.valueOf(frameContainer));
                    if (ownerId != null && frameContainer != null) {
                        LogUtil.i("BRTCVideoView", "VloudViewRenderer"
                                + "(" + renderView.hashCode() + ") "
                                + "for " + ownerId + " [-] "
                                + "from FrameLayout " + frameContainer.hashCode());
                    }
                    destroyEglContext(v);
                }
            };
        }

        // Hooked before any window attach, so adding the renderer to a shown container triggers
        // the posted init.
        renderView.addOnAttachStateChangeListener(attachStateListener);

        // Settings impact on new canvas.
        setMirror(mirror, mirrorVertically);
        setFillMode(fillMode);
        setRotation(rotation);
    }

    @Override
    protected void destroy() {
        // Do nothing.
    }

    @Override
    public void setMirror(boolean mirror, boolean mirrorVertically) {
        this.mirror = mirror;
        this.mirrorVertically = mirrorVertically;
        // Captured now, so the posted update goes to this renderer even if init replaces
        // renderView first; unlike fill and rotation, mirror posts without a container.
        VloudViewRenderer renderer = (VloudViewRenderer) renderView;
        handler.post(() -> {
            renderer.setMirror(mirror);
            renderer.setMirrorVertically(mirrorVertically);
            renderer.requestLayout();
        });
    }

    @Override
    public void setFillMode(BrtcTypes.FillMode fillMode) {
        this.fillMode = fillMode;
        if (frameContainer == null) {
            return;
        }

        final VloudViewRenderer renderer = (VloudViewRenderer) renderView;
        handler.post(() -> {
            switch (fillMode) {
                case BRTCVideoFillMode_Fill:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    break;
                default:
                    renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    break;
            }
            renderer.requestLayout();
        });
    }

    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (frameContainer == null) {
            return;
        }

        VloudViewRenderer renderer = (VloudViewRenderer) renderView;
        // rotation is used as an index into Rotation.values(); a value outside that range throws
        // ArrayIndexOutOfBoundsException here, before anything is posted.
        final BrtcTypes.Rotation target = BrtcTypes.Rotation.values()[rotation];
        handler.post(() -> {
            switch (target) {
                case BRTCVideoRotation_0:
                    renderer.setRotation(0);
                    break;
                case BRTCVideoRotation_90:
                    renderer.setRotation(90);
                    break;
                case BRTCVideoRotation_180:
                    renderer.setRotation(180);
                    break;
                case BRTCVideoRotation_270:
                    renderer.setRotation(270);
                    break;
                default:
                    renderer.setRotation(0);
                    break;
            }
            renderer.requestLayout();
        });
    }

    @Override
    public void setZOrderMediaOverlay(boolean isOverlay) {
        // Posted, so the compare and the re-add in updateZOrder run through the handler like other
        // renderer changes.
        handler.post(() -> updateZOrder(isOverlay));
    }

    void clearViews() {
        if (handler != null) {
            // Posts clearAllViews; with no handler the request is dropped.
            handler.post(this::clearAllViews);
        }
    }

    void setViewContainer2(View container) {
        // Only a FrameLayout is taken; any other container is ignored without a log.
        if (container instanceof FrameLayout) {
            frameContainer = (FrameLayout) container;
            // The renderer fills the container and is centered in it; with hasMargin each side is
            // inset by DEFAULT_MARGIN.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            if (hasMargin) {
                lp.bottomMargin = DEFAULT_MARGIN;
                lp.topMargin = DEFAULT_MARGIN;
                lp.leftMargin = DEFAULT_MARGIN;
                lp.rightMargin = DEFAULT_MARGIN;
            }
            if (renderView != null) {
                // Adding to a container that is already on screen attaches the renderer to the
                // window, and the listener then posts its init.
                frameContainer.addView(renderView, lp);
                ((VloudViewRenderer) renderView).setZOrderMediaOverlay(zOrderMediaOverlay);
                LogUtil.i("BRTCVideoView", "setViewContainer(FrameLayout"
                        + ": " + frameContainer.hashCode() + ") for "
                        + "VloudViewRenderer" + "("
                        + renderView.hashCode() + ") of " + ownerId);
            }
        }
    }

    /**
     * Forwards the preview flag to the current renderer only; it is not stored for later
     * renderers.
     */
    public void setPreview(boolean isPreview) {
        // Do ignore when view is not allocated
        if (renderView != null) {
            ((VloudViewRenderer) renderView).setIsPreview(isPreview);
        }
    }
}
