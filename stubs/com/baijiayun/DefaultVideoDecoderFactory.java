package com.baijiayun;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebRTC fork's DefaultVideoDecoderFactory, with the fork's per-codec limit of hardware decoders.
 */
public class DefaultVideoDecoderFactory extends SoftwareVideoDecoderFactory {
    private final int maxPixelCount;
    private final Map<String, Integer> hardwareDecoderLimits = new HashMap<>();

    public DefaultVideoDecoderFactory(EglBase.Context eglContext, int maxPixelCount) {
        this.maxPixelCount = maxPixelCount;
    }

    public void setMaxHardwareDecoderLimit(String codecName, int limit) {
        hardwareDecoderLimits.put(codecName, limit);
    }

    public int getMaxPixelCount() {
        return maxPixelCount;
    }
}
