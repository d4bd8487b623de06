package com.baijiayun.groupclassui.util;

/**
 * Sizes of chat images in the list.
 */
public class ChatImageUtil {

    /**
     * Scales size ({width, height}) in place, keeping its proportions, so that its longer side is
     * at most maxSize and its shorter side at least minSize (the longer side then may not exceed
     * maxSize: a very long image is cut by its view). An unknown size (not positive) stays.
     */
    public static void calculateImageSize(int[] size, int maxSize, int minSize) {
        if (size[0] <= 0 || size[1] <= 0) {
            return;
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(size[0], size[1]));
        scale = Math.max(scale, minSize / (float) Math.min(size[0], size[1]));
        size[0] = Math.min(Math.round(size[0] * scale), Math.max(maxSize, minSize));
        size[1] = Math.min(Math.round(size[1] * scale), Math.max(maxSize, minSize));
    }
}
