package com.baijiayun;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the WebRTC fork's CameraEnumerationAndroid: capture formats and the closest-size choice.
 */
public class CameraEnumerationAndroid {
    /**
     * CaptureFormat and FramerateRange keep Object's identity equals here, unlike WebRTC, where
     * equals compares the fields.
     */
    public static class CaptureFormat {
        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }
        }

        public final int width;
        public final int height;
        public final FramerateRange framerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.framerate = new FramerateRange(minFramerate, maxFramerate);
        }

        @Override
        public String toString() {
            return width + "x" + height + "@[" + framerate.min + ":" + framerate.max + "]";
        }
    }

    public static Size getClosestSupportedSize(List<Size> supportedSizes, final int requestedWidth, final int requestedHeight) {
        return Collections.min(supportedSizes, Comparator.comparingInt(
                size -> Math.abs(requestedWidth - size.width) + Math.abs(requestedHeight - size.height)));
    }
}
