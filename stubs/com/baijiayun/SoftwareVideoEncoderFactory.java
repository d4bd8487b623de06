package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's SoftwareVideoEncoderFactory.
 */
public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
    @Override
    public String[] getSupportedCodecs() {
        return new String[] {"VP8", "H264"};
    }
}
