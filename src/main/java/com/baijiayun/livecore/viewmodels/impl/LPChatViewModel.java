/*
 * Room chat messages flow from the chat server's streams, switched to the main thread and bound to
 * this view model's scope, into the local message list; each receive or revoke emits the change
 * and then a fresh copy of the whole list. The sticky list is requested once after its
 * subscription is set up, and quick replies are fetched once over the web server. Each plain,
 * emoji and image send goes through send, which checks the current user's forbid state (kept in
 * forbidMe from the global view model) and the group forbid-all status before building the
 * message. Forbidding, and the forbid-all status, are handed on to the global view model.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPChatMessageParser;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.uber.autodispose.AutoDispose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * The room's chat over the chat server: the messages of the room in order, sending (refused here
 * while the user or a student's room or group is forbidden to chat), revoking and translating;
 * forbidding goes through the global view model, quick replies, image uploads and reports over
 * the live HTTP API.
 */
public class LPChatViewModel extends LPBaseViewModel implements ChatVM {

    /**
     * Supplies the current user's own forbid flag and the group forbid-all status read by send,
     * and carries out both kinds of forbidding.
     */
    private final LPGlobalViewModel globalViewModel;
    /**
     * Changed only inside main-thread subscribers; each emission hands out a new ArrayList, so
     * later adds and removes never alter a list a subscriber already holds.
     */
    private final List<IMessageModel> messages = new ArrayList<>();
    private final PublishSubject<IMessageModel> receiveMessage = PublishSubject.create();
    private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();
    private final PublishSubject<LPMessageRevoke> messageRevoke = PublishSubject.create();
    private final PublishSubject<LPMessageTranslateModel> translateMessage = PublishSubject.create();
    /**
     * Quick replies and sticky messages use BehaviorSubject, so a late subscriber still gets the
     * last list; the other subjects above pass on only what comes after subscribing.
     */
    private final BehaviorSubject<List<String>> quickReplies = BehaviorSubject.create();
    private final BehaviorSubject<List<IMessageModel>> stickyMessages = BehaviorSubject.create();
    /** Whether the current user alone is forbidden to chat. */
    private boolean forbidMe;

    public LPChatViewModel(LPSDKContext sdkContext, LPGlobalViewModel globalViewModel) {
        super(sdkContext);
        this.globalViewModel = globalViewModel;
        // observeOn the main thread keeps every change to messages on one thread, and
        // autoDisposable(this) ends the subscription when destroy completes the scope.
        sdkContext.getChatServer().getObservableOfReceiveMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(message -> {
                    messages.add(message);
                    receiveMessage.onNext(message);
                    notifyDataChange.onNext(new ArrayList<>(messages));
                });
        sdkContext.getChatServer().getObservableOfMessageRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(revoked -> {
                    // All entries with the revoked id are removed; a revoke for a message not in
                    // the list removes nothing but still emits the revoke and a list copy.
                    messages.removeIf(message -> message.getId().equals(revoked.messageId));
                    messageRevoke.onNext(revoked);
                    notifyDataChange.onNext(new ArrayList<>(messages));
                });
        sdkContext.getChatServer().getObservableOfMessageTranslate()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(translateMessage::onNext);
        sdkContext.getChatServer().getObservableOfMessageSticky()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(sticky -> stickyMessages.onNext(new ArrayList<>(sticky.messages)));
        // Asked only after the sticky subscription above is in place, so the answer can reach
        // stickyMessages.
        sdkContext.getChatServer().requestMessageStickyList();
        // This has no observeOn, so forbidMe is written on whatever thread the global view model
        // emits on.
        globalViewModel.getPublishSubjectForbidChatSelf()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(forbid -> forbidMe = forbid);
        // Fetched once per view model; on failure the error is only printed and quickReplies never
        // emits.
        getLPSDKContext().getWebServer().requestChatQuickReplyList(String.valueOf(sdkContext.getRoomInfo().roomId), sdkContext.getRoomToken())
                .compose(LPRxUtils.observableIO2Main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(quickReplies::onNext, Throwable::printStackTrace);
    }

    /**
     * A teacher or assistant of the room or of a group passes every forbid check in send and may
     * revoke anyone's message.
     */
    private boolean isTeacherOrAssistant() {
        return getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant();
    }

    /**
     * Sends content to toUser (the room when null) unless the user may not chat now.
     */
    private void send(String content, LPConstants.MessageType type, IUserModel toUser) {
        // Example: a student with forbidMe false while the group forbid-all status is on gets a
        // permission error and nothing is sent; a teacher is sent through even when forbidMe is
        // true.
        if (!isTeacherOrAssistant() && (forbidMe || globalViewModel.getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP))) {
            getLPSDKContext().getRoomErrorListener().onError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY,
                    getLPSDKContext().getContext().getString(R.string.bjysc_forbid_send_message)));
            return;
        }
        LPMessageModel message = new LPMessageModel();
        message.content = content;
        message.messageType = type;
        // Only image messages carry a url, parsed out of content; every other type leaves it null.
        message.url = type == LPConstants.MessageType.Image ? LPChatMessageParser.imageUrl(content) : null;
        message.from = getLPSDKContext().getCurrentUser();
        // A null toUser leaves to as an empty string, never null.
        message.to = toUser == null ? "" : toUser.getUserId();
        getLPSDKContext().getChatServer().sendMessage(message);
    }

    @Override
    public void sendMessage(String message) {
        send(message, LPConstants.MessageType.Text, null);
    }

    @Override
    public void sendEmojiMessage(String emoji) {
        send(emoji, LPConstants.MessageType.Emoji, null);
    }

    /**
     * The size is the uploader's to show; the address in content is what is sent.
     */
    @Override
    public void sendImageMessageToUser(IUserModel toUser, String content, int width, int height) {
        send(content, LPConstants.MessageType.Image, toUser);
    }

    @Override
    public Observable<LPUploadDocModel> getObservableOfUploadImage(String path) {
        // Only uploads the file; the returned model's address still has to be passed to
        // sendImageMessageToUser to reach the chat.
        return getLPSDKContext().getWebServer().requestUploadChatImage(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getRoomToken(), new File(path)).compose(LPRxUtils.observableIO2Main());
    }

    @Override
    public void sendTranslateMessage(String content, String fromLanguage, String toLanguage, String messageId,
                                     String messageUserId, String messageUserName) {
        // Only the id, content and author of the original message are filled in; the languages go
        // to the chat server as separate arguments.
        LPMessageModel message = new LPMessageModel();
        message.id = messageId;
        message.content = content;
        message.from = new LPUserModel();
        message.from.userId = messageUserId;
        message.from.name = messageUserName;
        getLPSDKContext().getChatServer().requestMessageTranslate(message, fromLanguage, toLanguage);
    }

    /**
     * A teacher or assistant revokes any message, anyone else only their own.
     */
    @Override
    public void requestMsgRevoke(String messageId, String fromUserId) {
        // Example: a student revoking a message whose fromUserId is another user's id gets a
        // permission error and no request goes out.
        if (!isTeacherOrAssistant() && !getLPSDKContext().getCurrentUser().getUserId().equals(fromUserId)) {
            getLPSDKContext().getRoomErrorListener().onError(LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY));
            return;
        }
        getLPSDKContext().getChatServer().requestMessageRevoke(messageId, fromUserId);
    }

    @Override
    public Observable<Boolean> reportMessage(List<String> reasons, IMessageModel message) {
        return getLPSDKContext().getWebServer().requestChatReport(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getRoomToken(), message, reasons).compose(LPRxUtils.observableIO2Main());
    }

    @Override
    public void requestForbidAllChat(boolean forbid) {
        globalViewModel.requestForbidAllChat(forbid);
    }

    @Override
    public void requestForbidChat(IUserModel user, long duration) {
        globalViewModel.forbidSingleChat(user, duration);
    }

    @Override
    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return receiveMessage;
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return notifyDataChange;
    }

    @Override
    public void requestStickyMessage(IMessageModel message) {
        // Other users are ignored silently; the message must be an LPMessageModel for the cast,
        // and a null message sends an empty list.
        if (isTeacherOrAssistant()) {
            List<LPMessageModel> messages = new ArrayList<>();
            if (message != null) {
                messages.add((LPMessageModel) message);
            }
            getLPSDKContext().getChatServer().requestMessageSticky(messages);
        }
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfStickyMessages() {
        return stickyMessages;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        return messageRevoke;
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        return translateMessage;
    }

    @Override
    public Observable<List<String>> getObservableOfChatQuickReplyList() {
        return quickReplies;
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return globalViewModel.getObservableOfForbidAllChatStatus();
    }
}
