package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

/**
 * The on/off switch of a settings row.
 */
public class SettingSwitch extends MultiSwitchCompat {

    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the setting's current value.
     */
    public void setCheckedStatus(boolean checked) {
        setCheckedPosition(checked ? 0 : 1);
    }

    /**
     * Shows the value, and tells the listener of it too when notify is set (a change made
     * elsewhere that this setting follows).
     */
    public void setCheckedStatus(boolean checked, boolean notify) {
        setCheckedStatus(checked);
        if (notify) {
            notifyCheckedChanged();
        }
    }
}
