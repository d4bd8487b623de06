package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's DefaultVideoEncoderFactory (hardware first, software as fallback).
 */
public class DefaultVideoEncoderFactory extends SoftwareVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
