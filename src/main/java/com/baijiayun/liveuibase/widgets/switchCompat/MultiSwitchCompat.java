package com.baijiayun.liveuibase.widgets.switchCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A switch over several options: a tap moves to the next option. Without a sub-option list it has
 * two, position 0 (on) and 1 (off); with one, the checked option's label is shown on the switch.
 * The listener hears the position a tap chose, not the changes made in code.
 */
public class MultiSwitchCompat extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiSwitchCompat switchCompat, int checkedPosition);
    }

    private final List<String> subOptionList = new ArrayList<>();
    private int checkedPosition;
    private OnCheckedChangeListener onCheckedChangeListener;

    public MultiSwitchCompat(Context context) {
        super(context);
    }

    public MultiSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSubOptionList(List<String> subOptionList) {
        this.subOptionList.clear();
        this.subOptionList.addAll(subOptionList);
        showCheckedOption();
    }

    /**
     * Checks the option at position (-1: none of them); the switch is on at position 0.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        setChecked(position == 0);
        showCheckedOption();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void toggle() {
        int count = subOptionList.size();
        setCheckedPosition(count > 2 ? (checkedPosition + 1) % count : (isChecked() ? 1 : 0));
        notifyCheckedChanged();
    }

    /**
     * Tells the listener the checked position.
     */
    protected void notifyCheckedChanged() {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedPosition);
        }
    }

    private void showCheckedOption() {
        if (checkedPosition >= 0 && checkedPosition < subOptionList.size()) {
            setTextOn(subOptionList.get(checkedPosition));
            setTextOff(subOptionList.get(checkedPosition));
        }
    }
}
