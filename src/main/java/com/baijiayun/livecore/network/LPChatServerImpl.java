package com.baijiayun.livecore.network;

import static com.baijiayun.livecore.network.LPRoomSocket.json;

import com.baijiayun.livecore.models.LPUserModel;

/**
 * The chat server's client over the room socket it shares with the room client (the wire format
 * is at the top of the stand-in, stubs/liveapi/LiveRoomSocket.java).
 */
public class LPChatServerImpl implements LPChatServer {

    private final LPRoomSocket socket;

    public LPChatServerImpl(LPRoomSocket socket) {
        this.socket = socket;
    }

    @Override
    public void disconnect() {
        socket.disconnect();
    }

    @Override
    public void requestForbidChat(long roomId, LPUserModel from, LPUserModel to, long duration) {
        socket.send("chat_forbid", json("room_id", roomId, "from", from, "to", to, "duration", duration));
    }

    @Override
    public void requestForbidAll(long roomId, LPUserModel from, int groupId, int duration) {
        socket.send("chat_forbid_all", json("room_id", roomId, "from", from, "group", groupId, "duration", duration));
    }
}
