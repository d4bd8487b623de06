/*
 * Stand-in for the image selector library's camera options (not served).
 */
package com.yuyh.library.imgsel.config;

/**
 * Stand-in for the image selector library's camera options (not served). The stand-in camera is
 * the system's, which does not crop.
 */
public class ISCameraConfig {
    public final boolean needCrop;

    private ISCameraConfig(Builder builder) {
        needCrop = builder.needCrop;
    }

    public static class Builder {
        private boolean needCrop;

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public ISCameraConfig build() {
            return new ISCameraConfig(this);
        }
    }
}
