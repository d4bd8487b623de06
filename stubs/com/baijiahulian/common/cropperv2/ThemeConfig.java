/*
 * Stand-in for the image-cropper kit's theme (com.baijiahulian.common.cropperv2, not served).
 */
package com.baijiahulian.common.cropperv2;

/**
 * Stand-in for the image-cropper kit's theme (not served): the picker's main colour.
 */
public class ThemeConfig {
    private final int mainElementsColor;

    private ThemeConfig(int mainElementsColor) {
        this.mainElementsColor = mainElementsColor;
    }

    public int getMainElementsColor() {
        return mainElementsColor;
    }

    public static class Builder {
        private int mainElementsColor;

        public Builder setMainElementsColor(int color) {
            mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(mainElementsColor);
        }
    }
}
