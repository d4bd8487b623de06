package com.baijiayun.livecore.ppt.smallblackboard;

import android.view.View;

import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

/**
 * The owner of a small blackboard: sets up each page's whiteboard as it is made (page name, size)
 * and lets it go when it is dropped, and hears page changes and taps on the board.
 */
public interface IWhiteboardViewCallback {

    void instantiateWhiteboardView(WhiteboardView whiteboardView, String pageName, int width, int height);

    void destroyWhiteboardView(WhiteboardView whiteboardView);

    void onPageChange(int pageIndex, String pageName);

    void onViewTap(View view, float x, float y);
}
