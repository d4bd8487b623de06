package com.baijiayun.liveuibase.utils;

/**
 * Colours picked from a key: the same key always gives the same colour.
 */
public class ColorUtil {

    /**
     * An HSV colour (hue, saturation, value) whose hue comes from the key's hash; a null key gives hue 0.
     */
    public static float[] getColor(String key) {
        int hue = key == null ? 0 : Math.floorMod(key.hashCode(), 360);
        return new float[]{hue, 0.5f, 0.8f};
    }
}
