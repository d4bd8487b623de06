/*
 * Keeps the chat panel's message list in step with the live room. subscribe() wires room streams
 * (history snapshot, incoming messages, revokes, translations, user in/out, forbid status, online
 * counts) into two lists, one with all messages and one with the image subset, and tells the view
 * which rows changed. Outgoing images go through a FIFO queue: a placeholder row is added at once,
 * one upload runs at a time, and the placeholder is removed only when a matching image from the
 * current user arrives. setRouter must be called before subscribe() or any room call.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPChatMessageParser;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatPresenter implements IChatContract.Presenter {
  /**
   * Upper bound on kept messages; trimming runs only when a new message arrives while the list is
   * above it.
   */
  private static final int DEFAULT_MESSAGE_POOL_SIZE = 500;

  private IChatContract.View listener;
  private IRouter router;
  private CompositeDisposable compositeDisposable = new CompositeDisposable();
  private Disposable msgChangeDisposable;

  /**
   * Copy-on-write, so the for-each loops here can run while items are removed from the same list.
   */
  private List<IMessageModel> messageModelList = new CopyOnWriteArrayList<>();
  /**
   * Subset of messageModelList holding only image messages in the same order; it feeds the image
   * viewer's URL list and indexes.
   */
  private List<IMessageModel> imageMessageModelList = new CopyOnWriteArrayList<>();
  /**
   * Pending uploads in send order; an entry stays queued after its upload succeeds until the
   * matching received message removes it.
   */
  private LinkedBlockingQueue<UploadingImageModel> imageMessageUploadingQueue;
  /**
   * True while one upload is in flight; keeps continueUploadQueue from starting a second one.
   */
  private boolean isUploadingImage = false;
  /**
   * Time the last user in/out notice got a visible timestamp; starting at zero means the first
   * notice is always stamped.
   */
  private long lastUserInUserOutTimestamp = 0;

  private OnChatFilterListener mOnChatFilterListener;
  /**
   * Set by unSubscribe and cleared by subscribe; guards image sending and the upload error path
   * after teardown.
   */
  private boolean isDestroy = false;

  private Context context;

  /**
   * Maps bracketed tokens such as "[name]" and "[key]" to expression image URLs, filled in
   * subscribe().
   */
  private Map<String, String> expressions;

  ChatPresenter(IChatContract.View view, Context context) {
    this.context = context;
    this.listener = view;
    this.imageMessageUploadingQueue = new LinkedBlockingQueue<>();
    expressions = new HashMap<>();
  }

  /**
   * Only the queue head is considered, and only when nothing is uploading and the head has no
   * upload URL yet. After a success the head keeps its URL and stays queued, so the recursive call
   * below starts nothing; the next upload begins when the received image removes the head in
   * subscribe(). A failure leaves the URL empty, so reUploadImage can retry the same head.
   */
  private void continueUploadQueue() {
    final UploadingImageModel peek = imageMessageUploadingQueue.peek();
    if (!isUploadingImage && peek != null && TextUtils.isEmpty(peek.getUploadUrl())) {
      isUploadingImage = true;
      compositeDisposable.add(
              router.getLiveRoom().getChatVM().getObservableOfUploadImage(peek.getUrl()).subscribe(lpImageModel -> {
                        // 上传图片后再发送到聊天室
                        String imageMessage = LPChatMessageParser.toImageMessage(lpImageModel.url);
                        if (router != null) {
                          router.getLiveRoom().getChatVM().sendImageMessageToUser(null, imageMessage, lpImageModel.width, lpImageModel.height);
                          // Recording the URL is what lets the receive handler match the returned
                          // image message to this placeholder.
                          peek.setUploadUrl(lpImageModel.url);
                        }
                        isUploadingImage = false;
                        // 继续上传下一张图片
                        continueUploadQueue();
                      },
                      error -> {
                        isUploadingImage = false;
                        if (isDestroy){
                          return;
                        }
                        // 上传失败 标记为上传失败
                        peek.setStatus(1);
                        listener.notifyMessageDataSetChange();
                      }
              )
      );
    }
  }

  /**
   * Builds a local notice row for a user entering or leaving, with the name passed through
   * getEncodePhoneNumber and a role tag for teachers and assistants. The id is one of the
   * fake-message constants, which trimMessagePool checks.
   */
  IMessageModel constructFakeUserInAndOutMsg(IUserModel lpUserModel, boolean isEnter) {
    LPMessageModel lpMessageModel = new LPMessageModel();
    StringBuilder builder = new StringBuilder();
    builder.append(CommonUtils.getEncodePhoneNumber(lpUserModel.getName()));
    if (lpUserModel.getType() == LPConstants.LPUserType.Teacher) {
      builder.append(" [ ").append(context.getString(R.string.lp_override_role_teacher)).append(" ] ");
    } else if (lpUserModel.getType() == LPConstants.LPUserType.Assistant) {
      builder.append(" [ ").append(context.getString(R.string.bjysc_role_assistant)).append(" ] ");
    }
    if (isEnter) {
      builder.append(String.format(" %s", context.getString(R.string.bjysc_enter_room)));
      lpMessageModel.id = FAKE_MESSAGE_USER_IN;
    } else {
      builder.append(String.format(" %s", context.getString(R.string.base_live_leave_room)));
      lpMessageModel.id = FAKE_MESSAGE_USER_OUT;
    }

    // A time header is attached at most once per minute: notices at 0 s, 30 s and 70 s get times
    // on the first and third only, since 30 s is within 60 s of the last stamped one and 70 s is
    // not.
    if (System.currentTimeMillis() - lastUserInUserOutTimestamp > 60 * 1000) {
      lpMessageModel.newTime = new Date();
      lastUserInUserOutTimestamp = System.currentTimeMillis();
    }

    lpMessageModel.content = builder.toString();
    return lpMessageModel;
  }

  /**
   * Runs before each received message is appended and returns early while the list holds at most
   * 500 entries. Removals take from the head of the list, and a removed image message also leaves
   * the image subset.
   */
  private void trimMessagePool() {
    if (messageModelList.size() <= DEFAULT_MESSAGE_POOL_SIZE) return;
    for (int i = messageModelList.size() - DEFAULT_MESSAGE_POOL_SIZE; i > 0; i--) {
      if (FAKE_MESSAGE_USER_IN.equals(messageModelList.get(i).getId()) ||
              FAKE_MESSAGE_USER_OUT.equals(messageModelList.get(i).getId())) {
        continue;
      }
      IMessageModel model = messageModelList.remove(0);
      if (model.getMessageType() == LPConstants.MessageType.Image) {
        imageMessageModelList.remove(model);
      }
    }
  }

  void closeChatWindow() {
    router.getSubjectByKey(EventKey.DisplayChat).onNext(false);
  }

  @Override
  public void destroy() {
    // unSubscribe runs first, so the stream subscriptions are disposed before the listener and
    // router are nulled.
    unSubscribe();
    listener = null;
    router = null;
    if (imageMessageUploadingQueue != null)
      imageMessageUploadingQueue.clear();
    imageMessageUploadingQueue = null;
    messageModelList.clear();
    imageMessageModelList.clear();
    mOnChatFilterListener = null;
  }

  boolean enableFixChatPanel1v1() {
    return router.getLiveRoom().enableFixChatPanel1v1();
  }

  void forbidChat(boolean forbid) {
    router.getLiveRoom().getChatVM().requestForbidAllChat(forbid);
  }

  /**
   * URLs come in image-subset order, so getIndexOfChatImage gives a position in this same list.
   */
  List<String> getChatImageUrls() {
    List<String> urls = new ArrayList<>();
    for (IMessageModel lpMessageModel : imageMessageModelList) {
      urls.add(lpMessageModel.getUrl());
    }
    return urls;
  }

  public IUserModel getCurrentUser() {
    // Without a live room an empty user model is returned, so callers always get a non-null user.
    if (router.getLiveRoom() == null) {
      return new LPUserModel();
    }
    return router.getLiveRoom().getCurrentUser();
  }

  @Override
  public Map<String, String> getExpressions() {
    return expressions;
  }

  boolean getForbidAllChatStatus() {
    return router.getLiveRoom().getForbidAllChatStatus();
  }

  /**
   * Returns the subset size when no URL matches; for example three images with none equal to url
   * give 3, one past the last index, not -1.
   */
  int getIndexOfChatImage(String url) {
    int index = 0;
    for (IMessageModel lpMessageModel : imageMessageModelList) {
      if (url.equals(lpMessageModel.getUrl())) {
        return index;
      }
      index++;
    }
    return index;
  }

  IMessageModel getMessage(int position) {
    // Out-of-range positions give null instead of throwing.
    if (position < 0 || position >= messageModelList.size()){
      return null;
    }
    return messageModelList.get(position);
  }

  int getMessageCount() {
    return messageModelList.size();
  }

  int getOnlineUserCount() {
    return router.getLiveRoom().getOnlineUserVM().getAllCount();
  }

  @Override
  public void getQuickReplyList() {
    // Errors are swallowed, so on failure the view simply never receives a list.
    compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfChatQuickReplyList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(lpChatQuickReplyModels -> listener.notifyQuickReplyList(lpChatQuickReplyModels), throwable -> {
            })
    );
  }

  @Override
  public int getRecallStatus(IMessageModel messageModel) {
    // Own messages, matched by user number, get self recall; otherwise teachers and assistants get
    // the broader status and everyone else none.
    if (router.getLiveRoom().getCurrentUser().getNumber().equals(messageModel.getFrom().getNumber())) {
      return SelfRecall;
    } else if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant ||
            router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
      return TeacherAndAssistantRecall;
    } else {
      return None;
    }
  }


  @Override
  public void reCallMessage(IMessageModel messageModel) {
    router.getLiveRoom().getChatVM().requestMsgRevoke(messageModel.getId(), messageModel.getFrom().getUserId());
  }

  void reUploadImage() {
    continueUploadQueue();
  }

  @Override
  public void reportMessage(List<String> reportTypeList, IMessageModel message) {
    compositeDisposable.add(router.getLiveRoom().getChatVM().reportMessage(reportTypeList, message).subscribe(success -> {
              router.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjy_base_submit_success));
            }, throwable -> {
              router.getSubjectByKey(EventKey.ReminderErrorMessage).onNext(context.getString(R.string.bjy_base_submit_fail));
            })
    );
  }

  void sendEmojiMessage(String emoji) {
    router.getLiveRoom().getChatVM().sendEmojiMessage(emoji);
  }

  void sendImageMessage(String filePath) {
    if (isDestroy){
      return;
    }
    // The placeholder row is added and shown before any upload starts; the upload itself starts
    // only if no other one is running.
    UploadingImageModel uploadingImageModel = new UploadingImageModel(filePath, getCurrentUser(), null);
    imageMessageUploadingQueue.offer(uploadingImageModel);
    messageModelList.add(uploadingImageModel);
    listener.notifyMessageItemInsert(getMessageCount() - 1, true);
    continueUploadQueue();
  }

  void sendTextMessage(String message) {
    // A filter returning true drops the message before it reaches the room.
    if (mOnChatFilterListener != null && mOnChatFilterListener.onChatFilterListener(message)) {
      return;
    }
    router.getLiveRoom().getChatVM().sendMessage(message);
  }

  @Override
  public void sendTranslateMessage(String content, String oriLang, String targetLang, String messageId, String messageUserId, String messageUserName) {
    router.getLiveRoom().getChatVM().sendTranslateMessage(content, oriLang, targetLang, messageId, messageUserId, messageUserName);
  }

  void setOnChatFilterListener(OnChatFilterListener onChatFilterListener) {
    this.mOnChatFilterListener = onChatFilterListener;
  }

  @Override
  public void setRouter(IRouter router) {
    this.router = router;
  }

  void showMessageSendFragment(String message) {
    router.getSubjectByKey(EventKey.ShowMessageSendFragment).onNext(message);
  }

  @Override
  public void subscribe() {
    // Starts from a clean slate, so calling subscribe twice does not double the subscriptions.
    unSubscribe();
    isDestroy = false;
    // Both the name and the key of each expression become lookup tokens pointing to the same URL.
    for (LPExpressionModel expressionModel : router.getLiveRoom().getExpressions()) {
      expressions.put("[" + expressionModel.name + "]", expressionModel.url);
      expressions.put("[" + expressionModel.key + "]", expressionModel.url);
      expressions.put("[" + expressionModel.name + "]", expressionModel.url);
    }
    // Takes only the first non-empty snapshot: it replaces both lists, then disposes itself, so
    // later snapshots are ignored.
    msgChangeDisposable = router.getLiveRoom().getChatVM().getObservableOfNotifyDataChange()
            .filter(messageModels -> messageModels.size() > 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(messageModels -> {
              messageModelList.clear();
              imageMessageModelList.clear();
              messageModelList.addAll(messageModels);
              for (IMessageModel messageModel : messageModels) {
                if (messageModel.getMessageType() == LPConstants.MessageType.Image) {
                  imageMessageModelList.add(messageModel);
                }
              }
              listener.notifyMessageDataSetChange();
              LPRxUtils.dispose(msgChangeDisposable);
            });
    compositeDisposable.add(
            router.getLiveRoom().getChatVM().getObservableOfReceiveMessage()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {
                      // Trimming before the append keeps the new message at the list end, which
                      // the insert notice below relies on.
                      trimMessagePool();
                      messageModelList.add(message);

                      if (message.getMessageType() == LPConstants.MessageType.Image) {
                        imageMessageModelList.add(message);
                      }

                      // An image from the current user is matched against queued uploads by
                      // recorded upload URL; a match is dropped from the queue and both lists, its
                      // row is removed, and the next queued upload may start.
                      if (message.getMessageType() == LPConstants.MessageType.Image &&
                              message.getFrom().equals(router.getLiveRoom().getCurrentUser())) {
                        // 找到上传成功的图片并去掉它
                        UploadingImageModel targetModel = null;
                        for (IMessageModel messageModel : imageMessageUploadingQueue) {
                          if (message.getUrl().equals(((UploadingImageModel) messageModel).getUploadUrl())) {
                            targetModel = (UploadingImageModel) messageModel;
                            break;
                          }
                        }
                        if (targetModel != null) {
                          int placeholderPos = messageModelList.indexOf(targetModel);
                          imageMessageUploadingQueue.remove(targetModel);
                          messageModelList.remove(targetModel);
                          imageMessageModelList.remove(targetModel);
                          if (placeholderPos >= 0) {
                            listener.notifyMessageItemRemove(placeholderPos);
                          }
                          continueUploadQueue();
                        }
                      }

                      if (!message.getFrom().equals(router.getLiveRoom().getCurrentUser())) {
                        // While the chat panel is shown the unread count is reset to 0; otherwise
                        // it grows by one for each message from another user.
                        if (router.getSubjectValueByKey(EventKey.DisplayChat, Boolean.class, false)) {
                          router.getSubjectByKey(EventKey.NewMsgCount).onNext(0);
                        } else {
                          int newMsgCount = router.getSubjectValueByKey(EventKey.NewMsgCount, Integer.class, 0);
                          router.getSubjectByKey(EventKey.NewMsgCount).onNext(newMsgCount + 1);
                        }
                      }

                      // The second argument is true when the sender is the current user.
                      listener.notifyMessageItemInsert(getMessageCount() - 1,
                              message.getFrom().equals(router.getLiveRoom().getCurrentUser()));
                    })
    );

    //获取翻译消息通知
    compositeDisposable.add(
            router.getLiveRoom().getChatVM().getObservableOfReceiveTranslateMessage()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> {
                      listener.notifyTranslateMessage(message);
                    })
    );

    compositeDisposable.add(
            router.getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpIUserModels -> {
                      listener.notifyOnlineUserCountChange();
                    })
    );

    compositeDisposable.add(
            router.getLiveRoom().getChatVM().getObservableOfForbidAllChatStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpRoomForbidChatResult -> listener.notifyForbidStatus(lpRoomForbidChatResult.isForbid))
    );

    compositeDisposable.add(
            router.getLiveRoom().getObservableOfUserIn()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(userModel -> !router.getLiveRoom().getCurrentUser().equals(userModel.getUser()))
                    .filter(userModel -> userModel.getUser().getType() != LPConstants.LPUserType.Assistant ||
                            router.getLiveRoom().getPartnerConfig().enableTipAssistantInOutRoom)
                    .subscribe(lpUserModel -> {
                      messageModelList.add(constructFakeUserInAndOutMsg(lpUserModel.getUser(), true));
                      listener.notifyMessageItemInsert(getMessageCount() - 1, true);
                    })
    );

    compositeDisposable.add(
            router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(userModel -> !userModel.equals(router.getLiveRoom().getCurrentUser()))
                    .filter(userModel -> userModel.getType() != LPConstants.LPUserType.Assistant ||
                            router.getLiveRoom().getPartnerConfig().enableTipAssistantInOutRoom)
                    .subscribe(lpUserModel -> {
                      messageModelList.add(constructFakeUserInAndOutMsg(lpUserModel, false));
                      listener.notifyMessageItemInsert(getMessageCount() - 1, true);
                    })
    );

    compositeDisposable.add(
            router.getLiveRoom().getOnlineUserVM().getObservableOfOnLineUserCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                      if (listener!=null) {
                        listener.notifyOnlineUserCountChange();
                      }
                    })
    );

    compositeDisposable.add(
            router.getLiveRoom().getChatVM().getObservableOfMsgRevoke().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageRevoke -> {
                      // Revokes without a message id are ignored.
                      if (messageRevoke.messageId == null) {
                        return;
                      }
                      for (IMessageModel messageModel:imageMessageModelList){
                        if (messageRevoke.messageId.equals(messageModel.getId())){
                          imageMessageModelList.remove(messageModel);
                          break;
                        }
                      }
                      // Stays -1 when no message has the revoked id, and that value is still
                      // passed to the view.
                      int deletePos = -1;
                      for (int i = 0; i < messageModelList.size(); i++) {
                        IMessageModel messageModel = messageModelList.get(i);
                        if (messageRevoke.messageId.equals(messageModel.getId())) {
                          messageModelList.remove(messageModel);
                          deletePos = i;
                          break;
                        }

                      }
                      listener.notifyMessageItemRemove(deletePos);
                    })
    );
  }

  /**
   * Finds the message whose sender user id followed by its timestamp in milliseconds equals the
   * translation's message id; for example, user "u7" at 1500 ms gives "u71500". When nothing
   * matches the loop ends at size and -1 is returned.
   */
  int translateMessage(LPMessageTranslateModel lpMessageTranslateModel) {
    int position = 0;
    int size = messageModelList.size();
    for (position = 0; position < size; position++) {
      if (messageModelList.get(position) != null
              && messageModelList.get(position).getFrom() != null) {
        String messageId = messageModelList.get(position).getFrom().getUserId()
                + messageModelList.get(position).getTime().getTime();
        if (messageId.equals(lpMessageTranslateModel.messageId)
                && lpMessageTranslateModel.content != null) {
          break;
        }
      }
    }
    if (position >= 0 && position < size) {
      LPMessageModel lpMessageModel = (LPMessageModel) messageModelList.get(position);
      // Code 0 replaces any earlier translation after the "-@translate@-" separator with the
      // result, and code 1 appends a localized failure note. Other codes leave the content
      // unchanged but still return the position.
      switch (lpMessageTranslateModel.code) {
        case 0:
          lpMessageModel.setContent(lpMessageModel.getContent().split("-@translate@-")[0] + "-@translate@-" + lpMessageTranslateModel.result);
          break;
        case 1:
          String tipTransFail = Locale.getDefault().getCountry().equalsIgnoreCase("cn") ? "翻译失败" : "Translate Fail!";
          lpMessageModel.setContent(lpMessageModel.getContent() + "-@translate@-" + tipTransFail);
          break;
      }
      //重组内容
      messageModelList.set(position, lpMessageModel);
      return position;
    }

    return -1;
  }

  public void unSubscribe() {
    LPRxUtils.dispose(msgChangeDisposable);
    // clear, not dispose, keeps the composite usable for the next subscribe(); resetting the
    // in-flight flag lets a later continueUploadQueue start again.
    compositeDisposable.clear();
    isUploadingImage = false;
    isDestroy = true;
  }

  /**
   * Ids of the locally built in/out notices, recognised by trimMessagePool.
   */
  private static final String FAKE_MESSAGE_USER_IN = "fake_message_user_in";
  private static final String FAKE_MESSAGE_USER_OUT = "fake_message_user_out";

  /**
   * Values returned by getRecallStatus.
   */
  private static final int None = 0;
  private static final int SelfRecall = 1;
  private static final int TeacherAndAssistantRecall = 2;
}
