package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's VideoDecoderFactory: names the codecs it offers (there are no codecs here; frames pass uncoded
 * through the in-process media bus).
 */
public interface VideoDecoderFactory {
    String[] getSupportedCodecs();
}
