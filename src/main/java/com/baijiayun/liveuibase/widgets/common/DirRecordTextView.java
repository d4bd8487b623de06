/*
 * Shows a list of names as one line joined by " > " and makes each name a tap target that reports
 * its index to the listener.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * The directory path of the cloud files ("a > b > c"): a tap on a name opens that directory.
 */
public class DirRecordTextView extends AppCompatTextView {
    private static final String SEPARATOR = " > ";
    private OnItemClickListener onItemClickListener;

    public DirRecordTextView(Context context) {
        super(context);
    }

    public DirRecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirRecordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * For items a and b the text is "a > b", with spans over 0..1 and 4..5, so separators are not
     * tappable; an empty list clears the text.
     */
    public void updateItems(List<String> items) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                text.append(SEPARATOR);
            }
            // Captures this item's index for its span's click.
            final int position = i;
            int start = text.length();
            text.append(items.get(i));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // A tap with no listener set does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
