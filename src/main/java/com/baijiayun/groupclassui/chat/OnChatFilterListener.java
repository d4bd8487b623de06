package com.baijiayun.groupclassui.chat;

/**
 * Looks at a text before the chat sends it; true swallows it.
 */
public interface OnChatFilterListener {
    boolean onChatFilterListener(String message);
}
