/*
 * Builds a vertical bubble from code: the text, a 1dp divider and a translation text, with the
 * reference text inserted on top only on request. The touch listener records where the finger went
 * down, and the long-click listener uses that point for the menu. setMessage, translateMessage and
 * removeTranslateMessage all route through showTranslation. The translation shows only while
 * isTranslate is set and a translation text is present. The checked flag is merged into the
 * drawable state so the background can react to it.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * A chat message's bubble: the quoted message (when there is one) above the text, and below a line
 * the text's translation once asked for (setMessage gives the content, "original-@translate@-translation").
 * A long press asks the listener for the message's menu where the finger is.
 */
public class ChatMessageView extends LinearLayout {
    private static final String TRANSLATE_SEPARATOR = "-@translate@-";
    /**
     * Merged into the drawable state by onCreateDrawableState while stateChecked is true.
     */
    private static final int[] STATE_CHECKED = {R.attr.state_checked};

    private final TextView referenceTextView;
    private final TextView textView;
    private final View dividerLine;
    private final TextView translateTextView;
    /**
     * Built once and handed out through getLineHeightSpan; callers apply it to the text
     * themselves.
     */
    private final LineHeightSpan lineHeightSpan;
    private IMessageModel messageModel;
    private IChatMessageListener chatMessageListener;
    /**
     * Kept across setMessage calls, so a later setMessage with a translation shows it at once.
     */
    private boolean isTranslate;
    private boolean stateChecked;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the text, read by the long-click listener.
     */
    private float touchRawX;
    private float touchRawY;

    public interface IChatMessageListener {
        void showMenu(int x, int y, View contentView, IMessageModel model, boolean isImage);
    }

    public ChatMessageView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DisplayUtils.dip2px(context, 8);
        setPadding(padding, padding, padding, padding);
        referenceTextView = new TextView(context);
        textView = new TextView(context);
        dividerLine = new View(context);
        translateTextView = new TextView(context);
        // referenceTextView is not added here; addReferenceMessage inserts it at index 0, above
        // the text.
        addView(textView);
        addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1)));
        addView(translateTextView);
        dividerLine.setVisibility(GONE);
        translateTextView.setVisibility(GONE);
        // Each line is high enough for the emoji drawn at the text's size.
        lineHeightSpan = (text, start, end, spanstartv, lineHeight, fm) -> {
            // With a 30px text size, minHeight is 42. A line whose descent minus ascent is 35 has
            // its ascent raised by 7.
            int minHeight = Math.round(textView.getTextSize() * 1.4f);
            if (fm.descent - fm.ascent < minHeight) {
                fm.ascent = fm.descent - minHeight;
                // top follows ascent so the line's top grows by the same amount.
                fm.top = fm.ascent;
            }
        };
        textView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
            }
            // Returning false leaves the event to the view, so long-click detection still runs.
            return false;
        });
        textView.setOnLongClickListener(view -> {
            if (chatMessageListener != null) {
                chatMessageListener.showMenu((int) touchRawX, (int) touchRawY, this, messageModel, false);
            }
            // Consuming the long press keeps a click from following it.
            return true;
        });
    }

    /** The content; its translation (after the separator) shows once a translation is asked for. */
    public void setMessage(String content) {
        // Null content gives index -1, so the translation text is emptied and hidden.
        int index = content == null ? -1 : content.indexOf(TRANSLATE_SEPARATOR);
        translateTextView.setText(index < 0 ? "" : content.substring(index + TRANSLATE_SEPARATOR.length()));
        // A translation is shown only if one was asked for and the content carries one.
        showTranslation(isTranslate && index >= 0);
    }

    public void setMessageModel(IMessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public void setChatMessageListener(IChatMessageListener chatMessageListener) {
        this.chatMessageListener = chatMessageListener;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getReferenceTextView() {
        return referenceTextView;
    }

    public LineHeightSpan getLineHeightSpan() {
        return lineHeightSpan;
    }

    public void addReferenceMessage() {
        // The parent check keeps a second call from adding the view again, which addView refuses
        // for a view that already has a parent.
        if (referenceTextView.getParent() == null) {
            addView(referenceTextView, 0);
        }
    }

    public void removeReferenceMessage() {
        removeView(referenceTextView);
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    /** A translation was asked for: it shows when it comes (setMessage). */
    public void translateMessage() {
        isTranslate = true;
        // If no translation text has come yet, it stays hidden; the next setMessage carrying one
        // shows it.
        showTranslation(translateTextView.length() > 0);
    }

    public void removeTranslateMessage() {
        isTranslate = false;
        showTranslation(false);
    }

    private void showTranslation(boolean show) {
        dividerLine.setVisibility(show ? VISIBLE : GONE);
        translateTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMessageColor(int color) {
        textView.setTextColor(color);
        referenceTextView.setTextColor(color);
        translateTextView.setTextColor(color);
    }

    public void setDividerLineColor(int color) {
        dividerLine.setBackgroundColor(color);
    }

    /** The bubble's checked state (R.attr.state_checked of its background). */
    public void setStateChecked(boolean stateChecked) {
        // The drawable state is refreshed only on a real change.
        if (this.stateChecked != stateChecked) {
            this.stateChecked = stateChecked;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (stateChecked) {
            mergeDrawableStates(state, STATE_CHECKED);
        }
        return state;
    }
}
