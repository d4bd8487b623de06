/*
 * Stand-in for the image-cropper kit's theme (com.baijiahulian.common.cropperv2, not served).
 */
package com.baijiahulian.common.cropperv2;

/**
 * Stand-in for the image-cropper kit's theme (not served): the picker's main colour and screen
 * orientation (the system's picker keeps its own).
 */
public class ThemeConfig {
    private final int mainElementsColor;
    private final int screenOrientation;

    private ThemeConfig(int mainElementsColor, int screenOrientation) {
        this.mainElementsColor = mainElementsColor;
        this.screenOrientation = screenOrientation;
    }

    public int getMainElementsColor() {
        return mainElementsColor;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public static class Builder {
        private int mainElementsColor;
        private int screenOrientation;

        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setMainElementsColor(int color) {
            mainElementsColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(mainElementsColor, screenOrientation);
        }
    }
}
