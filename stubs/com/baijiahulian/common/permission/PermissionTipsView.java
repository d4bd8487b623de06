/*
 * Stand-in for the permission tip view of a common library (not served).
 */
package com.baijiahulian.common.permission;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the permission tip view of a common library (not served): a title over a text that
 * tells why a permission is asked for.
 */
public class PermissionTipsView extends LinearLayout {

    public PermissionTipsView(Context context, CharSequence title, CharSequence content) {
        super(context);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        addView(titleView);
        addView(contentView);
    }
}
