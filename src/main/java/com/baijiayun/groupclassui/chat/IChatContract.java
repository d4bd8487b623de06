package com.baijiayun.groupclassui.chat;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.List;
import java.util.Map;

/**
 * The chat window and its presenter: the presenter keeps the room's messages and tells the window
 * which rows changed.
 */
public interface IChatContract {

    interface View {
        void notifyMessageDataSetChange();

        void notifyMessageItemInsert(int showPosition, boolean isImage);

        void notifyMessageItemRemove(int position);

        void notifyOnlineUserCountChange();

        void notifyForbidStatus(boolean forbidStatus);

        void notifyQuickReplyList(List<String> list);

        void notifyTranslateMessage(LPMessageTranslateModel model);
    }

    interface Presenter extends BasePresenter {
        /** Each expression's "[name]" and "[key]" to its image url. */
        Map<String, String> getExpressions();

        void getQuickReplyList();

        /** 1 when the message is the user's own, 2 when a teacher or assistant may recall it, else 0. */
        int getRecallStatus(IMessageModel messageModel);

        void reCallMessage(IMessageModel messageModel);

        void reportMessage(List<String> reportTypeList, IMessageModel message);

        void sendTranslateMessage(String content, String oriLang, String targetLang, String messageId,
                                  String messageUserId, String messageUserName);
    }
}
