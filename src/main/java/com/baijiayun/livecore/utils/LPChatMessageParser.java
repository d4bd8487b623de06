package com.baijiayun.livecore.utils;

/**
 * The text forms of chat messages: an image is sent as "[img:" + url + "]" (the form the chat
 * window copies an image message as).
 */
public class LPChatMessageParser {

    public static String toImageMessage(String url) {
        return "[img:" + url + "]";
    }
}
