package com.baijiayun.livecore.utils;

/**
 * The text forms of chat messages: an image is sent as "[img:" + url + "]" (the form the chat
 * window copies an image message as).
 */
public class LPChatMessageParser {

    private static final String IMAGE_START = "[img:";
    private static final String IMAGE_END = "]";

    public static String toImageMessage(String url) {
        return IMAGE_START + url + IMAGE_END;
    }

    /**
     * The address an image message carries, or null for any other content.
     */
    public static String imageUrl(String content) {
        return content != null && content.startsWith(IMAGE_START) && content.endsWith(IMAGE_END)
                ? content.substring(IMAGE_START.length(), content.length() - IMAGE_END.length()) : null;
    }
}
