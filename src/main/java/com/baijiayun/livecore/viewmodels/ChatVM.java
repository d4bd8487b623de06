package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * The room's chat: sending, receiving, revoking and translating messages.
 */
public interface ChatVM {

    void sendMessage(String message);

    void sendEmojiMessage(String emoji);

    void sendTranslateMessage(String content, String fromLanguage, String toLanguage, String messageId,
                              String messageUserId, String messageUserName);

    void requestMsgRevoke(String messageId, String fromUserId);

    void requestForbidAllChat(boolean forbid);

    /**
     * Forbids one user to chat for duration seconds (0 lifts it).
     */
    void requestForbidChat(IUserModel user, long duration);

    /**
     * Sends an uploaded image (content from LPChatMessageParser.toImageMessage) to a user, or to
     * the whole room when toUser is null.
     */
    void sendImageMessageToUser(IUserModel toUser, String content, int width, int height);

    /**
     * Uploads the image file at path for a chat message: its address and size.
     */
    Observable<LPUploadDocModel> getObservableOfUploadImage(String path);

    /**
     * Reports a message for the reasons given; true once the report is taken.
     */
    Observable<Boolean> reportMessage(List<String> reasons, IMessageModel message);

    Observable<IMessageModel> getObservableOfReceiveMessage();

    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    Observable<LPMessageRevoke> getObservableOfMsgRevoke();

    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    Observable<List<String>> getObservableOfChatQuickReplyList();

    /**
     * Pins a message for everyone in the room (a teacher's or assistant's; null unpins).
     */
    void requestStickyMessage(IMessageModel message);

    /**
     * The room's pinned messages, the latest last, now and as they change.
     */
    Observable<List<IMessageModel>> getObservableOfStickyMessages();

    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();
}
