package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's SoftwareVideoDecoderFactory.
 */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
    @Override
    public String[] getSupportedCodecs() {
        return new String[] {"VP8", "H264"};
    }
}
