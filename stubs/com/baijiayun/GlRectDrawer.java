package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's GlRectDrawer: nothing is drawn on a desktop.
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
