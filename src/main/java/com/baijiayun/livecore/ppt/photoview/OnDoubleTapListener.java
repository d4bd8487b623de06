package com.baijiayun.livecore.ppt.photoview;

import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

/**
 * Double taps on a whiteboard: on its background, or on a shape (a text shape, to edit it).
 */
public interface OnDoubleTapListener {

    void onDoubleTapConfirmed();

    void onDoubleTapOnShape(Shape shape);
}
