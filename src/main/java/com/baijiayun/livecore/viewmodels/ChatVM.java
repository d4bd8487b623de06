package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.imodels.IMessageModel;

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

    Observable<IMessageModel> getObservableOfReceiveMessage();

    Observable<List<IMessageModel>> getObservableOfNotifyDataChange();

    Observable<LPMessageModel> getObservableOfMsgRevoke();

    Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage();

    Observable<List<String>> getObservableOfChatQuickReplyList();

    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();
}
