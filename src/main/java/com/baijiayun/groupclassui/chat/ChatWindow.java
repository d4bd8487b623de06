/*
 * Shows a live room's chat panel: a RecyclerView of text, emoji, image and user-joined/left rows,
 * plus an input bar with emoji picker, image picker, send button, forbid-all checkbox,
 * floating-window toggle and translation-language menu. ChatPresenter owns the message list and
 * all network actions; the inner ChatMessageAdapter reads rows straight from it, and the presenter
 * calls back through the IChatContract.View notify methods, which hop to the main thread before
 * touching the adapter. onCreateView must run first, since it stores the context and builds the
 * views and presenter, and onRoomStatusChange(true) then subscribes the presenter and refreshes
 * the panel. The draft text lives in messageText and drives whether the send button sends text or
 * opens the image picker.
 */
package com.baijiayun.groupclassui.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.BJCommonImageCropHelper;
import com.baijiahulian.common.cropperv2.ThemeConfig;
import com.baijiahulian.common.cropperv2.model.PhotoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.chat.emoji.EmojiFragment;
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.ChatImageUtil;
import com.baijiayun.groupclassui.util.KUtilsKt;
import com.baijiayun.groupclassui.util.LinearLayoutWrapManager;
import com.baijiayun.groupclassui.widget.ChatMessageView;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.ToastCompat;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget;
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan;
import com.baijiayun.liveuibase.widgets.chat.GifCropTarget;
import com.baijiayun.liveuibase.widgets.chat.URLImageParser;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel;
import com.baijiayun.liveuibase.widgets.dialog.ReportDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ChatWindow extends InteractiveBaseWindow
    implements IChatContract.View, ChatMessageView.IChatMessageListener {
  /**
   * Send-button modes: INPUT_TYPE_IMAGE makes the button open the image picker, INPUT_TYPE_TEXT
   * makes it send the draft.
   */
  private static final int INPUT_TYPE_IMAGE = 0;
  private static final int INPUT_TYPE_TEXT = 1;
  /**
   * Message ids that mark synthetic join and leave rows; getItemViewType matches on them to choose
   * the join/leave layout.
   */
  public static final String MESSAGE_USER_IN = "fake_message_user_in";
  public static final String MESSAGE_USER_OUT = "fake_message_user_out";
  /**
   * Draft length limit, shown in the input hint and checked before an emoji box name is appended.
   */
  private static final int MAX_MESSAGE_LENGTH = 400;

  private ImageView closeIv;
  private TextView chatUserCountTv;
  private RecyclerView chatRv;
  private ChatMessageAdapter messageAdapter;
  private ChatPresenter chatPresenter;

  private TextView newMessageTv;
  private ImageView floatWindowIv;
  private ImageView languageSelectBtn;
  private CheckBox forbiddenCheckBox;
  private TextView msgSendTv;
  private ImageView emojiSendIv;
  private ImageView msgSendIv;
  private FrameLayout emojiContainer;
  /**
   * Toggled by the emoji button so that a second tap removes the picker.
   */
  private boolean isShowEmoji;
  /**
   * Expressions keyed by box name, filled in initEmoji; sendTextMessage uses it to spot a draft
   * that is a single emoji.
   */
  private Map<String, LPExpressionModel> emojiMap;

  /**
   * When true, text and image bubbles lose their state background instead of getting the
   * selected/checked states.
   */
  private boolean isHideBubbleBg = false;

  private int inputType = INPUT_TYPE_IMAGE;
  private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
  /**
   * Matches a bracketed run of ASCII letters, digits or CJK ideographs such as "[smile]"; only
   * matches that are keys in the presenter's expressions become images.
   */
  private final Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+]");
  /**
   * Target language code for translation, seeded in initView from the partner config and changed
   * by the language menu; empty falls back to "en" when translating.
   */
  private String languageTranslateTo;
  private boolean enableChatTranslation;

  //当前编辑的文本内容
  private String messageText = "";
  /**
   * Filled by notifyQuickReplyList after updateView asks the presenter for it; null until then.
   */
  private List<String> quickReplyList = null;
  EmojiFragment emojiFragment;
  private IChatMessageCallback callback;

  Context context;
  /**
   * The context must implement IChatMessageCallback, or the cast below throws ClassCastException;
   * image taps reach the image viewer through it.
   */
  public ChatWindow(Context context) {
    super(context);
    this.callback = (IChatMessageCallback) context;
    initEmoji();
  }

  /**
   * Puts plain text on the system clipboard under a fixed label; any failure, including a null
   * context, is swallowed, so a failed copy gives no feedback.
   */
  private void copy(String content) {
    try {
      ClipboardManager cmb = (ClipboardManager) context
          .getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("Label", content);
      cmb.setPrimaryClip(clip);
    } catch (Exception e) {
    }
  }

  /**
   * Binds rows straight from chatPresenter, so item count and positions always mirror the
   * presenter's list and every change must be followed by one of the notify calls below.
   */
  class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.BaseViewHolder> {

    /**
     * View-type ids; the values are also keys into the RecyclerView pool limits set in initView.
     */
    private static final int MESSAGE_TYPE_TEXT_MINE = 0;
    private static final int MESSAGE_TYPE_TEXT_OTHERS = 1;
    private static final int MESSAGE_TYPE_IMAGE_MINE = 4;
    private static final int MESSAGE_TYPE_IMAGE_OTHERS = 5;
    private static final int MESSAGE_TYPE_USER_IN_USER_OUT = 6;

    @Override
    public int getItemCount() {
      return chatPresenter.getMessageCount();
    }

    @Override
    public int getItemViewType(int position) {
      // Join/leave rows are checked by id before the message type, so a synthetic row is never
      // treated as text. A null sender counts as "not mine", and any message type not listed falls
      // back to the mine-side text layout.
      IMessageModel model = chatPresenter.getMessage(position);
      boolean isMine = model.getFrom() != null && model.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());
      if (MESSAGE_USER_IN.equals(model.getId()) || MESSAGE_USER_OUT.equals(model.getId())) {
        return MESSAGE_TYPE_USER_IN_USER_OUT;
      }
      switch (model.getMessageType()) {
        case Text:
        case Emoji:
        case EmojiWithName:
          return isMine ? MESSAGE_TYPE_TEXT_MINE : MESSAGE_TYPE_TEXT_OTHERS;
        case Image:
          return isMine ? MESSAGE_TYPE_IMAGE_MINE : MESSAGE_TYPE_IMAGE_OTHERS;
        default:
          return MESSAGE_TYPE_TEXT_MINE;
      }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ChatMessageAdapter.BaseViewHolder holder,
        int position) {
      // The context check guards binds that run after onDestroy has cleared it.
      final IMessageModel message = chatPresenter.getMessage(position);
      if (context == null || message == null) {
        return;
      }
      //用户进入，退出
      if (holder instanceof ChatMessageAdapter.UserInUserOutViewHolder) {
        ChatMessageAdapter.UserInUserOutViewHolder userInUserOutViewHolder = (ChatMessageAdapter.UserInUserOutViewHolder) holder;
        userInUserOutViewHolder.nameTv.setText(message.getContent());
        if (message.getTimestamp() != null) {
          userInUserOutViewHolder.timeTv.setVisibility(View.VISIBLE);
          userInUserOutViewHolder.timeTv.setText(simpleDateFormat.format(message.getTimestamp()));
        } else {
          userInUserOutViewHolder.timeTv.setVisibility(View.GONE);
        }
        return;
      }
      // The sender name passes through getEncodePhoneNumber before display, and the time is shown
      // as HH:mm.
      holder.chatNameTv.setText(CommonUtils.getEncodePhoneNumber(message.getFrom().getName()));
      holder.chatTimeTv.setText(simpleDateFormat.format(message.getTime()));
      if (holder instanceof ChatMessageAdapter.TextViewHolder) {
        final ChatMessageAdapter.TextViewHolder textViewHolder = (ChatMessageAdapter.TextViewHolder) holder;
        textViewHolder.chatMessageView.setMessage(message.getContent());
        textViewHolder.chatMessageView.setMessageModel(message);
        textViewHolder.chatMessageView.setChatMessageListener(ChatWindow.this);
        // The translate button is offered only for text rows and only when translation is enabled;
        // pure emoji messages never show it.
        if (enableChatTranslation && message.getMessageType() != LPConstants.MessageType.EmojiWithName
            && message.getMessageType() != LPConstants.MessageType.Emoji) {
          textViewHolder.chatTranslateBtn.setVisibility(View.VISIBLE);
        } else {
          textViewHolder.chatTranslateBtn.setVisibility(View.GONE);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String content = message.getContent();
        // Content may carry a translation after the "-@translate@-" marker; only the part before
        // it is shown in the main text.
        if (content.contains("-@translate@-")) {
          content = content.split("-@translate@-")[0];
        }
        SpannableStringBuilder stringBuilder = replaceWithEmoji(content, textViewHolder.chatMessageView.getTextView(), textViewHolder);
        ssb.append(stringBuilder);
        // The line-height span covers from 0 to one before the end, so a one-character message
        // gets an empty span.
        ssb.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textViewHolder.chatMessageView.getTextView().setText(ssb);
        // Holders are rebound to different messages, so any old quote is removed before one is
        // added for this message's reference.
        textViewHolder.chatMessageView.removeReferenceMessage();
        if (message.getReference() != null) {
          textViewHolder.chatMessageView.addReferenceMessage();
          String c = message.getReference().content;
          SpannableStringBuilder referenceBuilder = new SpannableStringBuilder();
          referenceBuilder.append(replaceWithEmoji(c, textViewHolder.chatMessageView.getReferenceTextView(), textViewHolder));
          // The span end is computed from the raw reference text, not from the built spannable;
          // both have the same length because emoji spans replace no characters.
          referenceBuilder.setSpan(textViewHolder.chatMessageView.getLineHeightSpan(), 0, c.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          textViewHolder.chatMessageView.getReferenceTextView().setText(referenceBuilder);
        }
        // The button toggles: if the row already shows a translation into the current target
        // language it is hidden, otherwise the row enters translate mode and a request goes out.
        // The message is cast to LPMessageModel, so text rows are assumed to hold that type.
        textViewHolder.chatTranslateBtn.setOnClickListener(view -> {
          String translateTo = TextUtils.isEmpty(languageTranslateTo) ? "en" : languageTranslateTo;
          if (TextUtils.equals(translateTo, ((LPMessageModel) message).translateLanguage)
              && textViewHolder.chatMessageView.isTranslate()) {
            textViewHolder.chatMessageView.removeTranslateMessage();
          } else {
            textViewHolder.chatMessageView.translateMessage();
            // Sends the text with emoji codes stripped, from the "auto" source language; the id
            // passed to the presenter is built from the sender's user id and the message time in
            // milliseconds, and the sender id and name go with it.
            String original = getTranslateText(message.getContent());
            ((LPMessageModel) message).translateLanguage = translateTo;
            chatPresenter.sendTranslateMessage(
                original,
                "auto",
                translateTo,
                message.getFrom().getUserId() + message.getTime().getTime(),
                message.getFrom().getUserId(),
                message.getFrom().getName()
            );
          }
        });

        // Links and email addresses are made clickable only in teacher and assistant messages; for
        // everyone else auto-linking is switched off so a reused view keeps no link mask.
        if (message.getFrom().getType() == LPConstants.LPUserType.Teacher
            || message.getFrom().getType() == LPConstants.LPUserType.Assistant) {
          Linkify.addLinks(textViewHolder.chatMessageView.getTextView(), Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        } else {
          textViewHolder.chatMessageView.getTextView().setAutoLinkMask(0);
        }
        // Own messages use the positive dialog text colour with a white divider, others the
        // negative colour with a black divider.
        if (isMyself(message)) {
          textViewHolder.chatMessageView.setMessageColor(
              ThemeDataUtil.getColorFromThemeConfigByAttrId(
                  context, R.attr.base_theme_dialog_positive_text_color)
          );
          textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context,
              R.color.bjysc_divider_line_white));
        } else {
          textViewHolder.chatMessageView.setMessageColor(
              ThemeDataUtil.getColorFromThemeConfigByAttrId(
                  context, R.attr.base_theme_dialog_negative_text_color)
          );
          textViewHolder.chatMessageView.setDividerLineColor(ContextCompat.getColor(context,
              R.color.bjysc_divider_line_black));
        }
        if (isHideBubbleBg) {
          textViewHolder.chatMessageView.setBackgroundResource(0);
        } else {
          setMultiState(textViewHolder.chatMessageView, message);
        }
      } else if (holder instanceof ChatMessageAdapter.ImageViewHolder) {
        final ChatMessageAdapter.ImageViewHolder imageViewHolder = (ChatMessageAdapter.ImageViewHolder) holder;
        if (isHideBubbleBg) {
          imageViewHolder.chatImageView.setBackgroundResource(0);
        } else {
          setMultiCheckedState(imageViewHolder.chatImageView, message);
        }
        // A local upload in progress: only the image bounds are decoded, without loading pixels,
        // then calculateImageSize rewrites the width/height pair in place using 100dp and 50dp,
        // and Glide loads the file at that size with 10dp rounded corners.
        if (message instanceof UploadingImageModel) {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(message.getUrl(), options);
          int[] imageSize = {options.outWidth, options.outHeight};
          ChatImageUtil.calculateImageSize(imageSize,
              DisplayUtils.dip2px(context, 100),
              DisplayUtils.dip2px(context, 50));
          Glide.with(context)
              .load(message.getUrl())
              .apply(new RequestOptions()
                  .override(imageSize[0], imageSize[1])
                  .transform(new RoundedCorners(DisplayUtils.dip2px(context, 10))))
              .into(imageViewHolder.chatImageView);
          // Status 0 hides the warning mark. Status 1 shows it and turns a tap into a re-upload;
          // the touch listener is cleared first so the gesture listener bound earlier cannot
          // consume the tap. Other statuses leave both as they were.
          if (((UploadingImageModel) message).getStatus() == 0) {
            imageViewHolder.exclamationTv.setVisibility(View.GONE);
          } else if (((UploadingImageModel) message).getStatus() == 1) {
            imageViewHolder.exclamationTv.setVisibility(View.VISIBLE);
            imageViewHolder.chatImageView.setOnTouchListener(null);
            imageViewHolder.chatImageView.setOnClickListener(view -> {
              chatPresenter.reUploadImage();
            });
          }
        } else {
          imageViewHolder.exclamationTv.setVisibility(View.GONE);
          RequestOptions options = new RequestOptions()
              .transform(new RoundedCorners(DisplayUtils.dip2px(context, 10)));
          // Remote GIFs load as animated GIF with RESOURCE disk caching, and other images load as
          // bitmaps from a 300x300 "m_mfit" scaled URL; both targets fit the result into a 180x135
          // box.
          if (message.getUrl().endsWith(".gif")) {
            Glide.with(context)
                .asGif()
                .apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(message.getUrl())
                .into(new GifCropTarget(imageViewHolder.chatImageView, 180, 135));
          } else {
            Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(AliCloudImageUtil.getScaledUrl(message.getUrl(), "m_mfit", 300, 300))
                .into(new BitmapCropTarget(imageViewHolder.chatImageView, 180, 135));
          }
          // The touch listener returns true for every event so the gesture detector gets the whole
          // sequence: a long press opens the copy/revoke menu and a single tap opens the image
          // viewer.
          GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new PressListener(message, imageViewHolder));
          imageViewHolder.chatImageView.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            gestureDetector.onTouchEvent(motionEvent);
            return true;
          });
        }
      }
    }

    /**
     * Builds a spannable of the text with every known emoji code overlaid by a baseline-centred
     * image span; the characters stay, only spans are added. Animated drawables and their parsers
     * are collected and handed to the holder so onViewRecycled can destroy them. Each call
     * replaces the holder's lists, so when a message and its quote are both bound, the lists from
     * the later call are the ones kept.
     */
    private SpannableStringBuilder replaceWithEmoji(String chatText, TextView chatMessageView,
        TextViewHolder textViewHolder) {
      Matcher matcher = pattern.matcher(chatText);
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chatText);
      List<URLImageParser.GlideGifDrawable> list = null;
      List<URLImageParser> urlImageParserList = null;
      while (matcher.find()) {
        String emoji = matcher.group();
        if (chatPresenter.getExpressions().containsKey(emoji)) {
          URLImageParser urlImageParser = new URLImageParser(chatMessageView, chatMessageView.getTextSize());
          Drawable drawable = urlImageParser.getDrawable(chatPresenter.getExpressions().get(emoji));
          spannableStringBuilder.setSpan(new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          spannableStringBuilder.removeSpan(emoji);
          if (drawable instanceof URLImageParser.GlideGifDrawable) {
            if (list == null) {
              list = new ArrayList<>();
            }
            list.add((URLImageParser.GlideGifDrawable) drawable);
            if (urlImageParserList == null) {
              urlImageParserList = new ArrayList<>();
            }
            urlImageParserList.add(urlImageParser);
          }
        }
      }
      if (list != null) {
        textViewHolder.setGifCache(list, urlImageParserList);
      }
      return spannableStringBuilder;
    }

    /**
     * 获取翻译目标内容
     */
    private String getTranslateText(String content) {
      // Takes the text before the translation marker and deletes every known emoji code, so only
      // words go to the translator; unknown bracketed words such as "[abc]" stay. Example:
      // "hi[smile]" becomes "hi" when "[smile]" is a known expression.
      String originalText = content.split("-@translate@-")[0];
      Matcher matcher = pattern.matcher(originalText);
      while (matcher.find()) {
        String emoji = matcher.group();
        if (chatPresenter.getExpressions().containsKey(emoji)) {
          originalText = originalText.replace(emoji, "");
        }
      }
      return originalText;
    }

    /**
     * Compares user numbers, not object identity; unlike getItemViewType this assumes the sender
     * is not null.
     */
    private boolean isMyself(IMessageModel model) {
      return model.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      // Each view type maps to its own layout; an unknown type returns null, which RecyclerView
      // does not accept, so every id from getItemViewType must have a branch here.
      if (viewType == MESSAGE_TYPE_TEXT_MINE) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_text_msg_myself, viewGroup, false);
        return new ChatMessageAdapter.TextViewHolder(view);
      } else if (viewType == MESSAGE_TYPE_TEXT_OTHERS) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_text_msg_others, viewGroup, false);
        return new ChatMessageAdapter.TextViewHolder(view);
      } else if (viewType == MESSAGE_TYPE_IMAGE_MINE) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_img_msg_myself, viewGroup, false);
        return new ChatMessageAdapter.ImageViewHolder(view);
      } else if (viewType == MESSAGE_TYPE_IMAGE_OTHERS) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_img_msg_others, viewGroup, false);
        return new ChatMessageAdapter.ImageViewHolder(view);
      } else if (viewType == MESSAGE_TYPE_USER_IN_USER_OUT) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_user_in_user_out, viewGroup, false);
        return new ChatMessageAdapter.UserInUserOutViewHolder(view);
      }
      return null;
    }

    /**
     * Name and time views shared by every row type; join/leave layouts set them through their own
     * fields instead.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
      TextView chatTimeTv, chatNameTv;

      BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        chatTimeTv = itemView.findViewById(R.id.chat_time_tv);
        chatNameTv = itemView.findViewById(R.id.chat_user_tv);
      }
    }

    class ImageViewHolder extends ChatMessageAdapter.BaseViewHolder {
      CheckImageView chatImageView;
      TextView exclamationTv;

      ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        chatImageView = itemView.findViewById(R.id.img_msg_iv);
        exclamationTv = itemView.findViewById(R.id.item_chat_image_exclamation);
        // The state-list background is built once per holder; setMultiCheckedState later only
        // flips its states.
        chatImageView.setBackground(getMultiImgStateDrawable());
      }
    }

    class UserInUserOutViewHolder extends BaseViewHolder {
      TextView nameTv;
      TextView timeTv;

      UserInUserOutViewHolder(@NonNull View itemView) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.tv_user_name);
        timeTv = itemView.findViewById(R.id.user_in_time);
      }
    }

    class TextViewHolder extends ChatMessageAdapter.BaseViewHolder {

      ChatMessageView chatMessageView;
      ImageView chatTranslateBtn;
      //当前条目中待销毁的gif缓存池
      private List<URLImageParser.GlideGifDrawable> gifDrawables;

      private List<URLImageParser> imageParserList;

      TextViewHolder(@NonNull View itemView) {
        super(itemView);
        chatMessageView = itemView.findViewById(R.id.chat_message_view);
        chatMessageView.setBackground(getMultiTextStateDrawable());
        chatTranslateBtn = itemView.findViewById(R.id.translate_btn);
      }

      /**
       * Stops the animated emoji and their parsers bound to this row; the lists are kept, so a
       * second call destroys the same objects again.
       */
      public void clearGifCache() {
        if (gifDrawables != null) {
          for (URLImageParser.GlideGifDrawable gifCache : gifDrawables) {
            gifCache.onDestroy();
          }
        }
        if (imageParserList != null) {
          for (URLImageParser parser : imageParserList) {
            parser.onDestroy();
          }
        }
      }

      public void setGifCache(List<URLImageParser.GlideGifDrawable> list, List<URLImageParser> parsers) {
        gifDrawables = list;
        imageParserList = parsers;
      }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
      super.onViewRecycled(holder);
      if (holder instanceof ChatMessageAdapter.TextViewHolder) {
        ChatMessageAdapter.TextViewHolder textViewHolder = (ChatMessageAdapter.TextViewHolder) holder;
        textViewHolder.clearGifCache();
      }
    }

    /**
     * Teacher messages are always "checked", and "selected" only when the teacher is the current
     * user; other senders are both selected and checked only for the current user's own messages.
     * Under the state drawable this gives: own message, product-colour bubble; a teacher's message
     * seen by others, checked but unselected; anyone else's, the unchecked bubble.
     */
    private void setMultiState(ChatMessageView img, IMessageModel message) {
      if (message.getFrom().getType() == LPConstants.LPUserType.Teacher) {
        img.setSelected(message.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber()));
        img.setStateChecked(true);
      } else {
        if (message.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
          img.setSelected(true);
          img.setStateChecked(true);
        } else {
          img.setSelected(false);
          img.setStateChecked(false);
        }
      }
    }


    /**
     * Same state rules as setMultiState, applied to the image bubble.
     */
    private void setMultiCheckedState(CheckImageView img, IMessageModel message) {
      if (message.getFrom().getType() == LPConstants.LPUserType.Teacher) {
        img.setSelected(message.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber()));
        img.setStateChecked(true);
      } else {
        if (message.getFrom().getNumber().equals(chatPresenter.getCurrentUser().getNumber())) {
          img.setSelected(true);
          img.setStateChecked(true);
        } else {
          img.setSelected(false);
          img.setStateChecked(false);
        }
      }

    }

  }

  /**
   * Three rounded shapes: selected+checked uses the product colour, while unselected+checked and
   * unselected+unchecked both use the negative dialog background. The first shape puts its
   * zero-radius corner in a different slot from the other two, so own bubbles and others' bubbles
   * get their square corner on opposite sides. It reads the context field, so it must run after
   * onCreateView has set it.
   */
  private Drawable getMultiImgStateDrawable() {
    int radiu = DisplayUtils.dip2px(context, 16);
    Drawable checkedTopDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).cornerRadii(radiu, 0, radiu, radiu).build();
    Drawable checkedBottomDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color)).cornerRadii(0, radiu, radiu, radiu).build();
    Drawable uncheckedDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color)).cornerRadii(0, radiu, radiu, radiu).build();
    Drawable stateListDrawable = new StateListDrawableBuilder()
        .multiState(
            new int[][]{
                new int[]{android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                new int[]{-android.R.attr.state_selected, R.attr.bjlive_state_checked_img},
                new int[]{-android.R.attr.state_selected, -R.attr.bjlive_state_checked_img}},
            new Drawable[]{checkedTopDrawable, checkedBottomDrawable, uncheckedDrawable}).multiBuild();
    return stateListDrawable;
  }

  /**
   * Same shapes as getMultiImgStateDrawable, but keyed on R.attr.state_checked, the attribute that
   * ChatMessageView toggles, instead of the image view's attribute.
   */
  private Drawable getMultiTextStateDrawable() {
    int radiu = DisplayUtils.dip2px(context, 16);
    Drawable checkedTopDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).cornerRadii(radiu, 0, radiu, radiu).build();
    Drawable checkedBottomDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color)).cornerRadii(0, radiu, radiu, radiu).build();
    Drawable uncheckedDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color)).cornerRadii(0, radiu, radiu, radiu).build();
    Drawable stateListDrawable = new StateListDrawableBuilder()
        .multiState(
            new int[][]{
                new int[]{android.R.attr.state_selected, R.attr.state_checked},
                new int[]{-android.R.attr.state_selected, R.attr.state_checked},
                new int[]{-android.R.attr.state_selected, -R.attr.state_checked}},
            new Drawable[]{checkedTopDrawable, checkedBottomDrawable, uncheckedDrawable}).multiBuild();
    return stateListDrawable;
  }

  private void initEmoji() {
    emojiMap = new HashMap<>();
    // Later entries with the same box name overwrite earlier ones.
    List<LPExpressionModel> emojiDataList = iRouter.getLiveRoom().getExpressions();
    for (LPExpressionModel expressionModel : emojiDataList) {
      emojiMap.put(expressionModel.getBoxName(), expressionModel);
    }
    // The back row closes the panel through the presenter; it is made visible only on phones in
    // fixed 1v1 mode (see updateView).
    $.id(R.id.dialog_back_rl).clicked(view -> chatPresenter.closeChatWindow());
  }

  private void initListener() {
    forbiddenCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
      // Only a real touch counts: setChecked calls from updateView and notifyForbidStatus also
      // fire this listener, and without the isPressed check they would send a forbid request back
      // to the server.
      if (!forbiddenCheckBox.isPressed()) {
        return;
      }
      chatPresenter.forbidChat(b);
    });

    // Tapping the input text opens the presenter's send fragment pre-filled with the current draft
    // and hides the emoji picker.
    msgSendTv.setOnClickListener(view -> {
      chatPresenter.showMessageSendFragment(messageText);
      removeEmojiFragment();
    });

    msgSendIv.setOnClickListener(view -> {
      if (inputType == INPUT_TYPE_TEXT) {
        // The draft is sent only if the visible text is not blank after trimming, but the draft is
        // cleared either way and the button returns to image mode with its 2dp padding.
        if (!TextUtils.isEmpty(msgSendTv.getText().toString().trim())) {
          sendTextMessage(messageText);
        }
        messageText = "";
        msgSendTv.setText("");
        msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
        int padding = DisplayUtils.dip2px(context, 2);
        msgSendIv.setPadding(padding, padding, padding, padding);
        inputType = INPUT_TYPE_IMAGE;
        removeEmojiFragment();
        BaseUIUtils.hideSoftInput(msgSendTv, context);
      } else {
        showPictureSelect();
      }
    });

    emojiSendIv.setOnClickListener(view -> {
      BaseUIUtils.hideSoftInput(msgSendTv, context);
      // Flips the flag before acting, so alternate taps show and remove the picker; the keyboard
      // is hidden first so the two never overlap.
      isShowEmoji = !isShowEmoji;
      if (!isShowEmoji) {
        removeEmojiFragment();
      } else {
        showEmojiMenu();
      }
    });

    closeIv.setOnClickListener(view -> chatPresenter.closeChatWindow());

    newMessageTv.setOnClickListener(view -> {
      // Scrolls to the item count, one past the last index; this reaches the bottom in the same
      // way as the other scroll calls in this class.
      chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
    });
    chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any vertical scroll by the user dismisses the "new messages" tip.
        if (Math.abs(dy) > 0 && newMessageTv.getVisibility() == View.VISIBLE) {
          newMessageTv.setVisibility(View.GONE);
        }
      }
    });
    // The toggle starts from the partner config's floating-chat setting; each tap flips it, swaps
    // the icon and publishes the new state on the DisplayFloatChat subject.
    floatWindowIv.setSelected(routerListener.getLiveRoom().getPartnerConfig().enableFloatChatPanel);
    floatWindowIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), floatWindowIv.isSelected() ? R.drawable.bjy_group_float_chat_window : R.drawable.bjy_group_float_chat_window_hide, null));
    floatWindowIv.setOnClickListener(view -> {
      floatWindowIv.setSelected(!floatWindowIv.isSelected());
      floatWindowIv.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), floatWindowIv.isSelected() ? R.drawable.bjy_group_float_chat_window : R.drawable.bjy_group_float_chat_window_hide, null));
      iRouter.getSubjectByKey(EventKey.DisplayFloatChat).onNext(floatWindowIv.isSelected());
    });
    // Builds the language popup each time it opens; the list order must match both the switch
    // below and setLanguageSelect's mapping from position back to a code.
    languageSelectBtn.setOnClickListener(view -> {
      PopupWindow popupWindow = new PopupWindow(context);
      popupWindow.setFocusable(true);
      popupWindow.setWidth(DisplayUtils.dip2px(context, 100));
      popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      List<String> languages = new ArrayList<>();
      languages.add(context.getString(R.string.bjy_live_translate_language_cambodian));
      languages.add(context.getString(R.string.bjysc_translate_language_english));
      languages.add(context.getString(R.string.bjysc_translate_language_japanese));
      languages.add(context.getString(R.string.bjysc_translate_language_vietnamese));
      languages.add(context.getString(R.string.bjysc_translate_language_indonesian));
      languages.add(context.getString(R.string.bjysc_translate_language_simplified_chinese));
      languages.add(context.getString(R.string.bjysc_translate_language_traditional_chinese));
      popupWindow.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
      int defaultPosition;
      // Maps the current code to its row in the list above; any other code, "en" included, selects
      // row 1, English. Example: "vie" selects row 3.
      switch (languageTranslateTo) {
        case "hkm":
          defaultPosition = 0;
          break;
        default:
          defaultPosition = 1;
          break;
        case "jp":
          defaultPosition = 2;
          break;
        case "vie":
          defaultPosition = 3;
          break;
        case "id":
          defaultPosition = 4;
          break;
        case "zh":
          defaultPosition = 5;
          break;
        case "cht":
          defaultPosition = 6;
          break;

      }
      LanguageSelectMenuAdapter languageSelectMenuAdapter = new LanguageSelectMenuAdapter(languages, defaultPosition);
      ListView listView = new ListView(context);
      ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, listView);
      // The popup needs the shadow wrapper as its content; if it can't be built, the menu is not
      // shown.
      if (shadowGroup == null) {
        return;
      }
      if (shadowGroup.getContentView() != null) {
        ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
      }
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
      drawable.setCornerRadius(DisplayUtils.dip2px(context, 4));
      listView.setBackground(drawable);
      listView.setAdapter(languageSelectMenuAdapter);
      listView.setDividerHeight(0);
      listView.setPadding(0, DisplayUtils.dip2px(context, 2), 0, DisplayUtils.dip2px(context, 2));
      listView.setOnItemClickListener((parent, itemView, position, id) -> {
        setLanguageSelect(listView, position, languages.size());
        popupWindow.dismiss();
      });
      popupWindow.setContentView(shadowGroup.getContentView());
      int[] location = new int[2];
      languageSelectBtn.getLocationOnScreen(location);
      int[] finalSize = KUtilsKt.atMostViewSize(shadowGroup.getContentView());
      // The popup is placed 100dp left of the button, its own width, and above it by its measured
      // height, so it opens up and to the left of the button.
      popupWindow.showAtLocation(languageSelectBtn, Gravity.NO_GRAVITY, location[0] - DisplayUtils.dip2px(context, 100), location[1] - finalSize[1]);
    });
  }

  private void initView(Context context, View rootView) {
    chatUserCountTv = rootView.findViewById(R.id.chat_user_count_tv);
    chatRv = rootView.findViewById(R.id.chat_rv);
    forbiddenCheckBox = rootView.findViewById(R.id.chat_forbidden_cb);
    msgSendTv = rootView.findViewById(R.id.chat_messageText);
    msgSendIv = rootView.findViewById(R.id.text_send_iv);
    emojiSendIv = rootView.findViewById(R.id.dialog_message_emoji);
    emojiContainer = rootView.findViewById(R.id.dialog_message_send_emoji);
    newMessageTv = rootView.findViewById(R.id.new_message_tips_tv);
    floatWindowIv = rootView.findViewById(R.id.chat_float_window_iv);
    languageSelectBtn = rootView.findViewById(R.id.language_select_button);

    // Hint shows the length limit, e.g. 400 characters.
    msgSendTv.setHint(context.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH));

    messageAdapter = new ChatMessageAdapter();
    // The pool keeps no text holders, so a text row leaving the screen is discarded rather than
    // rebound to another message; onViewRecycled still runs first and frees its gif emoji. Image
    // and join/leave holders are pooled as usual.
    chatRv.getRecycledViewPool().setMaxRecycledViews(ChatMessageAdapter.MESSAGE_TYPE_TEXT_OTHERS, 0);
    chatRv.getRecycledViewPool().setMaxRecycledViews(ChatMessageAdapter.MESSAGE_TYPE_TEXT_MINE, 0);
    chatRv.setLayoutManager(new LinearLayoutWrapManager(context));
    chatRv.setAdapter(messageAdapter);

    closeIv = rootView.findViewById(R.id.chat_close_iv);
    // The presenter is created after the adapter is attached, but the adapter only reads it once
    // binding begins, which needs data from the subscription started in onRoomStatusChange.
    chatPresenter = new ChatPresenter(this, context);

    // Teachers and assistants start from one default translation language, students from another.
    languageTranslateTo = iRouter.getLiveRoom().isTeacherOrAssistant() ? iRouter.getLiveRoom().getPartnerConfig().defaultTranslateLanguage : iRouter.getLiveRoom().getPartnerConfig().defaultTranslateLanguageStu;
    initListener();
  }

  @Override
  protected View onCreateView(Context context) {
    this.context = context;
    View rootView = LayoutInflater.from(context).inflate(R.layout.bjy_group_dialog_chat_layout, null);
    // The window shadow is dropped only when fixed 1v1 chat is enabled on a tablet.
    setNeedShowShadow(!(routerListener.getLiveRoom() != null && routerListener.getLiveRoom().enableFixChatPanel1v1() && DisplayUtils.isPad(context)));
    initView(context, rootView);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the presenter and clears the callback and context; binds and menu calls after this
    // return early or fail, since the adapter checks the context.
    chatPresenter.destroy();
    callback = null;
    context = null;
  }

  @Override
  public boolean onRoomStatusChange(boolean show) {
    // Only when the base class accepts the change: showing wires the router, subscribes and
    // refreshes the view; hiding unsubscribes. The result is true whatever the base class returns.
    if (super.onRoomStatusChange(show)) {
      if (show) {
        chatPresenter.setRouter(iRouter);
        chatPresenter.subscribe();
        updateView();
      } else {
        chatPresenter.unSubscribe();
      }
    }
    return true;
  }

  private void updateView() {
    // Runs on each show, so changes to translation, forbid status and user count made while hidden
    // are picked up here.
    enableChatTranslation = iRouter.getLiveRoom().getPartnerConfig().isEnableChatTranslation();
    if (enableChatTranslation) {
      languageSelectBtn.setVisibility(View.VISIBLE);
    } else {
      languageSelectBtn.setVisibility(View.GONE);
    }
    chatUserCountTv.setText(context.getString(R.string.chat_user_count,
        chatPresenter.getOnlineUserCount()));
    chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
    notifyForbidStatus(chatPresenter.getForbidAllChatStatus());
    // Fixed 1v1 mode hides the title bar and forbid checkbox, shows the back row only on phones,
    // shortens the hint to one ellipsised line and gives the root the window background.
    if (chatPresenter.enableFixChatPanel1v1()) {
      $.id(R.id.chat_window_top_ll).gone();
      $.id(R.id.chat_forbidden_cb).gone();
      if (!DisplayUtils.isPad(context)) {
        $.id(R.id.dialog_back_rl).visible();
      }
      msgSendTv.setHint(getString(R.string.bjysc_input_chat_hint));
      msgSendTv.setMaxLines(1);
      msgSendTv.setEllipsize(TextUtils.TruncateAt.END);
      view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color));
    }
    // Only teachers and assistants see the forbid checkbox, which is synced to the presenter's
    // forbid-all status.
    if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
      forbiddenCheckBox.setVisibility(View.GONE);
    } else {
      forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
    }
    // Asks for quick replies; the list arrives later through notifyQuickReplyList.
    chatPresenter.getQuickReplyList();
  }

  @Override
  public void notifyMessageDataSetChange() {
    // Presenter callbacks may come from a background thread. Off the main thread the work is
    // posted to the activity, and if the context is not an AppCompatActivity the update is
    // dropped; on the main thread it runs at once.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      if (context instanceof AppCompatActivity) {
        ((AppCompatActivity) context).runOnUiThread(() -> {
          messageAdapter.notifyDataSetChanged();
          chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
        });
      }
    } else {
      messageAdapter.notifyDataSetChanged();
      chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
    }
  }

  @Override
  public void notifyMessageItemInsert(int showPosition, boolean isImage) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      if (context instanceof AppCompatActivity) {
        ((AppCompatActivity) context).runOnUiThread(() -> onMessageArrived(showPosition, isImage));
      }
    } else {
      onMessageArrived(showPosition, isImage);
    }
  }

  /**
   * Redraws one row after its translation has been stored in the model.
   */
  private void onTranslateMessageArrived(int position) {
    messageAdapter.notifyItemChanged(position);
  }

  private void onMessageArrived(int position, boolean isImage) {
    // Image messages always scroll to the bottom. Text only does when the list was at the bottom;
    // otherwise the "new messages" tip is shown so the reader's place is kept.
    messageAdapter.notifyItemInserted(position);
    if (isChatRVAtBottom() || isImage) {
      newMessageTv.setVisibility(View.GONE);
      chatRv.smoothScrollToPosition(messageAdapter.getItemCount());
    } else {
      newMessageTv.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void notifyMessageItemRemove(int position) {
    messageAdapter.notifyItemRemoved(position);
  }

  @Override
  public void notifyOnlineUserCountChange() {
    chatUserCountTv.setText(context.getString(R.string.chat_user_count, chatPresenter.getOnlineUserCount()));
  }

  /**
   * Counts as at bottom when nothing is laid out, or when the list is idle and the last visible
   * item is the one before the final item. The final item is the one onMessageArrived has just
   * inserted. Example: with 10 items after an insert, last visible index 8 and no scroll in
   * progress gives true; index 7, or any dragging or settling, gives false.
   */
  private boolean isChatRVAtBottom() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) chatRv.getLayoutManager();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    int childCount = layoutManager.getChildCount();
    int totalCount = layoutManager.getItemCount();
    int state = chatRv.getScrollState();
    if (childCount == 0) {
      return true;
    }
    if (childCount > 0
        && lastVisibleItem == totalCount - 1 - 1
        && state == RecyclerView.SCROLL_STATE_IDLE) {
      return true;
    }
    return false;
  }


  @Override
  public void showMenu(int x, int y, View contentView, IMessageModel model, boolean isImage) {
    PopupWindow popupWindow = new PopupWindow(context);
    popupWindow.setFocusable(true);
    popupWindow.setWidth(DisplayUtils.dip2px(context, 64));
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
    List<String> list = new ArrayList<>();
    // Recall status 1 adds a revoke entry and 2 adds a delete entry (another's message, revoked
    // the same way). Any other value adds neither.
    // Copy is always offered.
    int status = chatPresenter.getRecallStatus(model);
    if (status == 1) {
      list.add(getString(R.string.bjy_base_chat_revoke));
    }
    if (status == 2) {
      list.add(getString(R.string.bjy_base_chat_delete));
    }
    list.add(getString(R.string.bjy_base_chat_copy));
    // Reporting needs the room, its partner config and the report flag, and is never offered on
    // the current user's own message.
    boolean enableReport = routerListener.getLiveRoom() != null && routerListener.getLiveRoom().getPartnerConfig() != null && routerListener.getLiveRoom().getPartnerConfig().enableRoomChatReport;
    if (!model.getFrom().equals(routerListener.getLiveRoom().getCurrentUser()) && enableReport) {
      list.add(getString(R.string.bjy_base_chat_report));
    }
    ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(context, R.layout.bjy_group_menu_chat_message, list.toArray(new String[0]));

    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
    drawable.setCornerRadius(DisplayUtils.dip2px(context, 4));
    ListView listView = new ListView(context);
    listView.setBackground(drawable);
    listView.setAdapter(stringArrayAdapter);
    listView.setDividerHeight(0);
    listView.setPadding(0, DisplayUtils.dip2px(context, 2), 0, DisplayUtils.dip2px(context, 2));
    // Clicks are dispatched by comparing the row's label with the resource strings, so every label
    // must stay distinct. Copying an image copies "[img:" + url + "]" instead of the content.
    listView.setOnItemClickListener((parent, view1, position, id) -> {
      String s = list.get(position);
      if (getString(R.string.bjy_base_chat_copy).equals(s)) {
        if (isImage) {
          copy("[img:" + model.getUrl() + "]");
        } else {
          copy(model.getContent());
        }
      } else if (getString(R.string.bjy_base_chat_revoke).equals(s) || getString(R.string.bjy_base_chat_delete).equals(s)) {
        chatPresenter.reCallMessage(model);
      } else if (getString(R.string.bjy_base_chat_report).equals(s)) {
        ReportDialog dialog = new ReportDialog(context);
        dialog.setSubmitListener(reason -> {
          chatPresenter.reportMessage(reason, model);
          dialog.dismiss();
        });
        dialog.show();
      }
      popupWindow.dismiss();
    });
    popupWindow.setContentView(listView);
    // The menu is centred horizontally on the touch point and placed by its height setting above
    // the touch point.
    popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, x - popupWindow.getWidth() / 2, y - popupWindow.getHeight());
  }

  @Override
  public void notifyForbidStatus(boolean forbidStatus) {
    // Students get the forbidden hint and disabled emoji and send buttons while chat is forbidden;
    // staff input is never blocked here.
    if (!iRouter.getLiveRoom().isTeacherOrAssistant()) {
      msgSendTv.setHint(forbidStatus ? context.getString(R.string.chat_forbidden)
          : context.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH));
      emojiSendIv.setClickable(!forbidStatus);
      msgSendIv.setClickable(!forbidStatus);
    }
    // The checkbox follows the presenter's stored status, not the argument; the isPressed check in
    // its listener stops this from resending the setting.
    forbiddenCheckBox.setChecked(chatPresenter.getForbidAllChatStatus());
  }

  @Override
  public void notifyQuickReplyList(List<String> list) {
    this.quickReplyList = list;
  }

  @Override
  public void notifyTranslateMessage(LPMessageTranslateModel model) {
    // The presenter stores the translation and returns the row position on the caller's thread;
    // only the row refresh moves to the main thread.
    int position = chatPresenter.translateMessage(model);
    if (Looper.myLooper() != Looper.getMainLooper()) {
      if (context instanceof AppCompatActivity) {
        ((AppCompatActivity) context).runOnUiThread(() -> onTranslateMessageArrived(position));
      }
    } else {
      onTranslateMessageArrived(position);
    }
  }

  public void sendTextMessage(String text) {
    // A draft that exactly matches one expression's box name is sent as an emoji message built
    // from that expression's key; anything else, including text that mixes words and emoji, goes
    // out as plain text.
    LPExpressionModel model = emojiMap.get(text);
    if (model != null) {
      chatPresenter.sendEmojiMessage("[" + model.getKey() + "]");
    } else {
      chatPresenter.sendTextMessage(text);
    }
  }

  /**
   * Stores the draft and switches the send button: non-empty text shows the send icon without
   * padding and sets text mode, empty text shows the image icon with 2dp padding and sets image
   * mode.
   */
  public void setMessageText(String messageText) {
    this.messageText = messageText;
    msgSendTv.setText(messageText);
    if (!TextUtils.isEmpty(this.messageText)) {
      msgSendIv.setImageResource(R.drawable.ic_chat_send);
      msgSendIv.setPadding(0, 0, 0, 0);
      inputType = INPUT_TYPE_TEXT;
    } else {
      msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
      int padding = DisplayUtils.dip2px(context, 2);
      msgSendIv.setPadding(padding, padding, padding, padding);
      inputType = INPUT_TYPE_IMAGE;
    }
  }

  public List<String> getQuickReplyList() {
    return quickReplyList;
  }

  public void setOnChatFilterListener(OnChatFilterListener listener) {
    chatPresenter.setOnChatFilterListener(listener);
  }

  /**
   * The picker is built 100ms later on the container's queue rather than at once, and a new
   * EmojiFragment replaces any earlier one each time.
   */
  public void showEmojiMenu() {
    isShowEmoji = true;
    emojiContainer.postDelayed(() -> {
      emojiContainer.setVisibility(View.VISIBLE);
      emojiSendIv.setSelected(true);
      emojiFragment = EmojiFragment.newInstance();
      // In fixed 1v1 mode the picker is limited to the root's width, and on tablets its height
      // becomes the root height minus the input bar minus 20px. Example: a 600px root with an 80px
      // bar gives 500px.
      if (routerListener.getLiveRoom().enableFixChatPanel1v1()) {
        emojiFragment.setMaxWidth(view.getMeasuredWidth());
        if (DisplayUtils.isPad(context)) {
          ViewGroup.LayoutParams layoutParams = emojiContainer.getLayoutParams();
          layoutParams.height = view.getMeasuredHeight() - $.id(R.id.chat_enter_rl).view().getMeasuredHeight() - 20;
          emojiFragment.setMaxHeight(layoutParams.height);
        }
      }
      emojiFragment.setRouter(iRouter);
      emojiFragment.setCallBack(bean -> {
        //添加表情
        if (messageText.length() > MAX_MESSAGE_LENGTH) {
          ToastCompat.showToast(context, context.getString(R.string.chat_input_text_beyond_tips, MAX_MESSAGE_LENGTH), 0);
          return;
        }
        messageText += bean.getBoxName();
        msgSendTv.setText(messageText);
        if (!TextUtils.isEmpty(messageText)) {
          msgSendIv.setImageResource(R.drawable.ic_chat_send);
          msgSendIv.setPadding(0, 0, 0, 0);
          inputType = INPUT_TYPE_TEXT;
        } else {
          msgSendIv.setImageResource(R.drawable.bg_chat_send_img_selector);
          int padding = DisplayUtils.dip2px(context, 2);
          msgSendIv.setPadding(padding, padding, padding, padding);
          inputType = INPUT_TYPE_IMAGE;
        }
      });
      FragmentTransaction fmsTran = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
      fmsTran.replace(R.id.dialog_message_send_emoji, emojiFragment);
      fmsTran.commit();
    }, 100);
  }

  public void showPictureSelect() {
    if (context == null)
      return;
    ThemeConfig.Builder builder = new ThemeConfig.Builder();
    // The picker opens in landscape with the live blue accent and no cropping; only a result of
    // exactly one photo is sent as an image message, and failures show their message as a toast.
    builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        .setMainElementsColor(ContextCompat.getColor(context, R.color.bjysc_live_blue));
    BJCommonImageCropHelper.openImageSingleAblum(context,
        BJCommonImageCropHelper.PhotoCropType.None,
        builder.build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
          @Override
          public void onHandlerFailure(String errorMsg) {
            showToastMessage(errorMsg);
          }

          @Override
          public void onHandlerSuccess(List<PhotoInfo> resultList) {
            if (resultList.size() == 1) {
              chatPresenter.sendImageMessage(resultList.get(0).getPhotoPath());
            }
          }
        });
    // Runs right after the picker is opened, so the emoji panel and keyboard are hidden behind it.
    removeEmojiFragment();
    BaseUIUtils.hideSoftInput(msgSendTv, context);
  }

  /**
   * Does nothing until the picker has been created once; the fragment field is kept, so later
   * calls commit a remove for a fragment that may already be gone.
   */
  private void removeEmojiFragment() {
    if (emojiFragment != null) {
      emojiContainer.setVisibility(View.GONE);
      emojiSendIv.setSelected(false);
      FragmentTransaction fmsTran = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
      fmsTran.remove(emojiFragment);
      fmsTran.commit();
    }
  }

  /**
   * Gesture handler for one image row: holds the message and the row's item view, which anchors
   * the long-press menu.
   */
  class PressListener extends GestureDetector.SimpleOnGestureListener {
    private IMessageModel iMessageModel;
    private View parent;

    public PressListener(IMessageModel model, RecyclerView.ViewHolder holder) {
      this.iMessageModel = model;
      parent = holder.itemView;
    }

    @Override
    public void onLongPress(MotionEvent event) {
      super.onLongPress(event);
      showMenu((int) event.getRawX(), (int) event.getRawY(), parent, iMessageModel, true);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // Opens the viewer with every chat image URL and the index of this message's URL in that
      // list.
      callback.displayImage(chatPresenter.getChatImageUrls(), chatPresenter.getIndexOfChatImage(iMessageModel.getUrl()));
      return true;
    }
  }

  /**
   * Language menu rows: every row is grey by default; the row at selectPosition gets the product
   * colour and a visible check mark.
   */
  private class LanguageSelectMenuAdapter extends BaseAdapter {
    private int selectPosition;
    private List<String> mData;

    LanguageSelectMenuAdapter(List<String> data, int position) {
      this.mData = data;
      selectPosition = position;
    }

    @Override
    public int getCount() {
      return mData.size();
    }

    @Override
    public Object getItem(int position) {
      return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new row view is inflated on each call and convertView is not reused.
      View rootView = LayoutInflater.from(context).inflate(R.layout.bjysc_language_select_menu, null);
      TextView tv_language = rootView.findViewById(R.id.tv_language);
      tv_language.setText(mData.get(position));
      tv_language.setTextColor(Color.GRAY);
      if (position == selectPosition) {
        tv_language.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
        rootView.findViewById(R.id.ic_language_is_selected).setVisibility(View.VISIBLE);
      }
      return rootView;
    }

  }

  /**
   * Updates the visible rows in place instead of through the adapter: the chosen row gets the mark
   * and product colour, the rest get the theme text colour, and the chosen position becomes a
   * language code. Positions 0 to 6 map to the same order as the list built in initListener, with
   * any other position falling back to "en". Example: position 2 sets "jp".
   */
  private void setLanguageSelect(ListView listView, int position, int size) {
    for (int i = 0; i < size; i++) {
      TextView tv_language = listView.getChildAt(i).findViewById(R.id.tv_language);
      if (i == position) {
        listView.getChildAt(i).findViewById(R.id.ic_language_is_selected).setVisibility(View.VISIBLE);
        tv_language.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
        switch (i) {
          case 0:
            languageTranslateTo = "hkm";
            break;
          case 1:
          default:
            languageTranslateTo = "en";
            break;
          case 2:
            languageTranslateTo = "jp";
            break;
          case 3:
            languageTranslateTo = "vie";
            break;
          case 4:
            languageTranslateTo = "id";
            break;
          case 5:
            languageTranslateTo = "zh";
            break;
          case 6:
            languageTranslateTo = "cht";
            break;
        }
      } else {
        listView.getChildAt(i).findViewById(R.id.ic_language_is_selected).setVisibility(View.INVISIBLE);
        tv_language.setTextColor(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
        );
      }
    }
  }
}
