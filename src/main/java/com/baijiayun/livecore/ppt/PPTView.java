package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;

/**
 * The view that shows the room's documents (PPT) and their whiteboards. It keeps the show
 * settings the UI gives it; the documents themselves come with the docs and whiteboard issue
 * (Live core III), so until then it holds no document.
 */
public class PPTView extends FrameLayout {

    private boolean animPPTEnable = true;
    private LPConstants.LPPPTShowWay pptShowWay = LPConstants.LPPPTShowWay.SHOW_COVERED;
    private int currentPageIndex;

    public PPTView(Context context) {
        super(context);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHavePPT() {
        return false;
    }

    public boolean didRoomContainsAnimPPT() {
        return false;
    }

    public boolean didRoomContainsH5PPT() {
        return false;
    }

    public boolean isAnimPPTEnable() {
        return animPPTEnable;
    }

    public void setAnimPPTEnable(boolean animPPTEnable) {
        this.animPPTEnable = animPPTEnable;
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return pptShowWay;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        this.pptShowWay = pptShowWay;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }
}
