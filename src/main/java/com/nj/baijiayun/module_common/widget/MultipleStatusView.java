/*
 * A frame that holds a screen's content plus one full-size cover layer, stateLayout, which is
 * always kept as the top child. The show methods switch the cover between a spinner, a message, or
 * hidden. addView is overridden so content added later always lands beneath the cover.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a screen's content and covers it with a loading, empty or error state. Only the error
 * state reacts to taps, by calling the retry listener.
 */
public class MultipleStatusView extends FrameLayout {
    private final LinearLayout stateLayout;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnClickListener retryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateLayout = new LinearLayout(context);
        stateLayout.setOrientation(LinearLayout.VERTICAL);
        stateLayout.setGravity(Gravity.CENTER);
        stateLayout.setBackgroundColor(Color.WHITE);
        // A clickable cover swallows taps even when no listener is set.
        stateLayout.setClickable(true);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        stateLayout.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateLayout.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden at first, so the content shows until a state is asked for.
        stateLayout.setVisibility(GONE);
        // super.addView is called directly so the override's index clamping does not apply to the
        // cover itself.
        super.addView(stateLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Content views go below the state cover, which stays the top child.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // New children are inserted just before the cover. For example, with children [content,
        // cover], a child added at index -1 gets index 1, giving [content, new, cover]. Larger
        // indexes are clamped the same way.
        super.addView(child, index < 0 ? getChildCount() - 1 : Math.min(index, getChildCount() - 1), params);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryClickListener = listener;
    }

    public void showContent() {
        stateLayout.setVisibility(GONE);
    }

    public void showLoading() {
        show(true, "", null);
    }

    public void showEmpty() {
        show(false, "暂无数据", null);
    }

    public void showError() {
        // The retry listener is read at tap time, so a listener set after showError is still used.
        show(false, "加载失败，点击重试", v -> {
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });
    }

    private void show(boolean loading, String message, OnClickListener clickListener) {
        // Loading shows only the spinner; the other states show only the message.
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        // Passing null removes the retry listener left by an earlier error state.
        stateLayout.setOnClickListener(clickListener);
        // The cover keeps taps away from the content below it in every state.
        stateLayout.setClickable(true);
        stateLayout.setVisibility(VISIBLE);
    }
}
