/*
 * An AppCompatImageView with two independent boolean states that feed its drawable state. checked
 * is the Checkable state: it drives android state_checked, an optional swap between two drawables,
 * and a listener. stateChecked only adds the library's bjlive_state_checked_img attribute. Each
 * setter calls refreshDrawableState on a change, so onCreateDrawableState rebuilds the state set
 * from both flags.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

/**
 * An image view that keeps a checked state (its drawable's state_checked follows it, or it shows
 * the checked / unchecked drawables when they are set); a change of it is told to the listener.
 */
public class CheckImageView extends AppCompatImageView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] STATE_CHECKED_IMG_SET = {R.attr.bjlive_state_checked_img};
    private boolean checked;
    private boolean stateChecked;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state and reaches the listener; calling with
        // the current value does neither.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(checked);
            }
        }
        // Runs on every call, even when the value is unchanged, so setting new drawables and then
        // calling setChecked with the same value shows them. With no drawable for that state, the
        // image is left as it is.
        Drawable drawable = checked ? checkedDrawable : unCheckedDrawable;
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }

    public void setCheckedDrawable(Drawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
    }

    public void setUnCheckedDrawable(Drawable unCheckedDrawable) {
        this.unCheckedDrawable = unCheckedDrawable;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The image's own checked state (R.attr.bjlive_state_checked_img of its drawables), apart from
     * the checkable one.
     */
    public void setStateChecked(boolean stateChecked) {
        // No listener is told of this state; it only changes how state-aware drawables look.
        if (this.stateChecked != stateChecked) {
            this.stateChecked = stateChecked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for two extra slots, one for each state that may be merged below.
        int[] state = super.onCreateDrawableState(extraSpace + 2);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        if (stateChecked) {
            mergeDrawableStates(state, STATE_CHECKED_IMG_SET);
        }
        return state;
    }
}
