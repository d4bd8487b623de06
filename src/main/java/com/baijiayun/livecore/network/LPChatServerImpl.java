/*
 * Maps each chat operation onto one message of the shared room socket. Requests become socket.send
 * calls with a message type and a JSON body, built either from name/value pairs with
 * LPRoomSocket.json or from a whole model. Streams become socket.receive calls that parse one
 * message type into a model. The only state is the socket passed in, and nothing is cached here,
 * so replies such as a translation or the sticky list reach callers only through the matching
 * observable.
 */
package com.baijiayun.livecore.network;

import static com.baijiayun.livecore.network.LPRoomSocket.json;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageStickyModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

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
        // Calls the socket's own disconnect; this class keeps no subscriptions of its own to undo.
        socket.disconnect();
    }

    @Override
    public void requestForbidChat(long roomId, LPUserModel from, LPUserModel to, long duration) {
        // Unlike the room server's forbid_chat, this body carries room_id beside from, to and
        // duration.
        socket.send("chat_forbid", json("room_id", roomId, "from", from, "to", to, "duration", duration));
    }

    @Override
    public void requestForbidAll(long roomId, LPUserModel from, int groupId, int duration) {
        socket.send("chat_forbid_all", json("room_id", roomId, "from", from, "group", groupId, "duration", duration));
    }

    @Override
    public Observable<LPMessageModel> getObservableOfReceiveMessage() {
        return socket.receive(LPMessageModel.class, "message_receive");
    }

    @Override
    public void sendMessage(LPMessageModel message) {
        socket.send("message_send", LPJsonUtils.toJsonObject(message));
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMessageRevoke() {
        return socket.receive(LPMessageRevoke.class, "message_revoke");
    }

    @Override
    public void requestMessageRevoke(String messageId, String fromUserId) {
        // Uses the same type, message_revoke, that getObservableOfMessageRevoke listens to.
        socket.send("message_revoke", json("id", messageId, "from_id", fromUserId));
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfMessageTranslate() {
        return socket.receive(LPMessageTranslateModel.class, "message_translate_res");
    }

    @Override
    public void requestMessageTranslate(LPMessageModel message, String fromLanguage, String toLanguage) {
        // Sends only the message's id and content, not the whole model; the answer arrives as
        // message_translate_res.
        socket.send("message_translate", json("message_id", message.id, "content", message.content, "from", fromLanguage, "to", toLanguage));
    }

    @Override
    public void requestMessageSticky(List<LPMessageModel> messages) {
        socket.send("message_sticky", json("messages", messages));
    }

    @Override
    public void requestMessageStickyList() {
        // An empty JSON object as the body: the message type alone is the request.
        socket.send("message_sticky_req", new JsonObject());
    }

    @Override
    public Observable<LPMessageStickyModel> getObservableOfMessageSticky() {
        return socket.receive(LPMessageStickyModel.class, "message_sticky");
    }
}
