package com.baijiayun.livecore.network;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageStickyModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPUserModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The client of the chat server; LPChatServerImpl is its socket implementation.
 */
public interface LPChatServer {

    void disconnect();

    void requestForbidChat(long roomId, LPUserModel from, LPUserModel to, long duration);

    void requestForbidAll(long roomId, LPUserModel from, int groupId, int duration);

    /**
     * Every message of the room as the server relays it (the sender's own among them), with the
     * server's id and time.
     */
    Observable<LPMessageModel> getObservableOfReceiveMessage();

    void sendMessage(LPMessageModel message);

    /**
     * A revoked message: its id and its sender.
     */
    Observable<LPMessageRevoke> getObservableOfMessageRevoke();

    void requestMessageRevoke(String messageId, String fromUserId);

    Observable<LPMessageTranslateModel> getObservableOfMessageTranslate();

    /**
     * Pins the messages for everyone in the room (none: unpins).
     */
    void requestMessageSticky(List<LPMessageModel> messages);

    /**
     * Asks for the room's pinned messages, which come as a sticky change.
     */
    void requestMessageStickyList();

    Observable<LPMessageStickyModel> getObservableOfMessageSticky();

    void requestMessageTranslate(LPMessageModel message, String fromLanguage, String toLanguage);
}
