package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

/**
 * An image view that keeps a checked state (its drawable's state_checked follows it).
 */
public class CheckImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] STATE_CHECKED_IMG_SET = {R.attr.bjlive_state_checked_img};
    private boolean checked;
    private boolean stateChecked;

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
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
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
        if (this.stateChecked != stateChecked) {
            this.stateChecked = stateChecked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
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
