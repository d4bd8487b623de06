/*
 * A SurfaceViewRenderer that adds an initialization method using the EGL context from
 * VloudClient.getOrCreateEglBase().
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.EglBase;
import com.baijiayun.GlRectDrawer;
import com.baijiayun.RendererCommon;
import com.baijiayun.SurfaceViewRenderer;

/**
 * VloudViewRenderer is a lightweight extension of {@link SurfaceViewRenderer}
 * that initializes with the shared EGL context.
 */
public class VloudViewRenderer extends SurfaceViewRenderer {

    public VloudViewRenderer(Context context) {
        super(context);
    }

    public VloudViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initRenderer(RendererCommon.RendererEvents rendererEvents, String callerName) {
        // Each call passes CONFIG_PLAIN and a new GlRectDrawer, and forwards callerName and the
        // event listener straight to the base init.
        this.init(VloudClient.getOrCreateEglBase().getEglBaseContext(),
                rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer(), callerName);
    }
}
