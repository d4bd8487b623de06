package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPUserModel;

/**
 * The client of the chat server; LPChatServerImpl is its socket implementation.
 */
public interface LPChatServer {

    void disconnect();

    void requestForbidChat(long roomId, LPUserModel from, LPUserModel to, long duration);

    void requestForbidAll(long roomId, LPUserModel from, int groupId, int duration);
}
