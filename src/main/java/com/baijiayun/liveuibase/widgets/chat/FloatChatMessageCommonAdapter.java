/*
 * Keeps a short list of the room's incoming chat messages for a RecyclerView. Attaching subscribes
 * to received and revoked messages: each received message that filterWhenMsgAdd passes is appended
 * on the main thread, and a timer later removes it. Detaching disposes every subscription and
 * every pending timer. Subclasses supply the row holders, background, limit, display time and name
 * layout, and onBindViewHolder fills whichever views the holder was given.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The room's latest chat messages floating over the screen: each new message the subclass lets in is shown for
 * {@link #setDisplayTime()} ms, at most {@link #maxChatCount()} at once (the oldest leaves first); a revoked message
 * leaves at once. It follows the room's chat while attached to its list.
 */
public abstract class FloatChatMessageCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    private final LiveRoom liveRoom;
    /**
     * The shown messages, oldest first, where index i is adapter position i; each change here is
     * followed by the matching notifyItem call.
     */
    private final List<IMessageModel> messages = new ArrayList<>();
    /**
     * Holds the chat subscriptions and every display timer; it is replaced on each attach and
     * disposed on detach.
     */
    private CompositeDisposable disposables;

    public FloatChatMessageCommonAdapter(@NonNull Context context, @NonNull LiveRoom liveRoom) {
        this.context = context;
        this.liveRoom = liveRoom;
    }

    public Context getContext() {
        return context;
    }

    public abstract Drawable setItemBackground();

    @NonNull
    public abstract ImageViewHolder createImageViewHolder(@NonNull ViewGroup parent);

    @NonNull
    public abstract TextViewHolder createTextViewHolder(@NonNull ViewGroup parent);

    /**
     * Whether a received message is shown.
     */
    public abstract boolean filterWhenMsgAdd(@NonNull IMessageModel message);

    public abstract int maxChatCount();

    /**
     * How long (ms) each message stays.
     */
    public abstract int setDisplayTime();

    /**
     * True: a text message reads "name: content" in its content view.
     */
    public abstract boolean shouldNameAppendToTextContent();

    public void setItemViewClickListener(View itemView) {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Disposes any earlier set first, so attaching again does not leave a second pair of
        // subscriptions feeding the list.
        LPRxUtils.dispose(disposables);
        disposables = new CompositeDisposable();
        // The filter runs on the thread the room emits on, before the hop to the main thread where
        // the list is changed.
        disposables.add(liveRoom.getChatVM().getObservableOfReceiveMessage()
                .filter(this::filterWhenMsgAdd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addMessage));
        disposables.add(liveRoom.getChatVM().getObservableOfMsgRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revoked -> {
                    // Iterates a copy because removeMessage edits messages; every shown message
                    // with the revoked id goes, and messages without an id are never matched.
                    for (IMessageModel message : new ArrayList<>(messages)) {
                        if (message.getId() != null && message.getId().equals(revoked.messageId)) {
                            removeMessage(message);
                        }
                    }
                }));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Also cancels pending display timers, so messages still shown stay in the list until the
        // limit or a revoke removes them.
        LPRxUtils.dispose(disposables);
    }

    private void addMessage(IMessageModel message) {
        messages.add(message);
        // The insert is announced before trimming so positions match: with maxChatCount 3 and 3
        // shown, a fourth is inserted at 3, then the one at 0 is removed and the rest shift down.
        notifyItemInserted(messages.size() - 1);
        while (messages.size() > maxChatCount()) {
            removeMessage(messages.get(0));
        }
        // Each message gets its own timer; if the limit or a revoke removed it first,
        // removeMessage finds no index and does nothing. With maxChatCount 0 the new message is
        // trimmed at once.
        disposables.add(Observable.timer(setDisplayTime(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> removeMessage(message)));
    }

    private void removeMessage(IMessageModel message) {
        // Found with indexOf, so equals decides the match and only the first equal entry goes.
        int index = messages.indexOf(message);
        if (index != -1) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An Image message gets TYPE_IMAGE; every other message type is shown as text.
        return messages.get(position).getMessageType() == LPConstants.MessageType.Image ? TYPE_IMAGE : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = viewType == TYPE_IMAGE ? createImageViewHolder(parent) : createTextViewHolder(parent);
        // Background and click hook are set once per holder at creation, not per bind, so they
        // apply to every message the holder later shows.
        holder.itemView.setBackground(setItemBackground());
        setItemViewClickListener(holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMessageModel message = messages.get(position);
        // A message with no sender shows an empty name.
        String name = message.getFrom() == null ? "" : message.getFrom().getName();
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            setText(imageHolder.userNameTextView, name);
            // Views the subclass did not hand to the holder stay null and are skipped, here and in
            // setText.
            if (imageHolder.contentImageView != null) {
                Glide.with(context).load(message.getUrl()).into(imageHolder.contentImageView);
            }
        } else {
            TextViewHolder textHolder = (TextViewHolder) holder;
            setText(textHolder.userNameTextView, name);
            // With shouldNameAppendToTextContent, sender A and content hi give "A: hi"; a missing
            // sender gives ": hi".
            setText(textHolder.contentTextView, shouldNameAppendToTextContent() ? name + ": " + message.getContent() : message.getContent());
        }
    }

    private static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Rows are bound through these private fields, which the outer adapter reads directly; a
     * subclass fills them with the setters when it builds the holder.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView contentTextView;
        private TextView userNameTextView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setContentTextView(TextView contentTextView) {
            this.contentTextView = contentTextView;
        }

        public void setUserNameTextView(TextView userNameTextView) {
            this.userNameTextView = userNameTextView;
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView contentImageView;
        private TextView userNameTextView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setContentImageView(ImageView contentImageView) {
            this.contentImageView = contentImageView;
        }

        public void setUserNameTextView(TextView userNameTextView) {
            this.userNameTextView = userNameTextView;
        }
    }
}
