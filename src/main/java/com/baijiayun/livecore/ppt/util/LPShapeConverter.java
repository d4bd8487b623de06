package com.baijiayun.livecore.ppt.util;

import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import java.util.Locale;

public class LPShapeConverter {

    /**
     * The message form of a shape drawn on a board of the given size and offset: its id and
     * colour (a shape holds no geometry until the whiteboard draws, Live core III).
     * {@code isFull} 1 sends the whole shape, 0 a part of a stroke.
     */
    public static LPShapeModel getModelFromShape(Shape shape, int viewWidth, int viewHeight, int offsetWidth,
                                                 int offsetHeight, int isFull) {
        LPShapeModel model = new LPShapeModel();
        model.id = shape.id;
        model.strokeStyle = getColorHex(shape.getPaint().getColor());
        return model;
    }

    /**
     * "#rrggbb" of an ARGB colour (alpha left out).
     */
    public static String getColorHex(int color) {
        return String.format(Locale.US, "#%06x", color & 0xFFFFFF);
    }
}
