package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog;

/**
 * The small blackboard window's confirm dialogs and the tips shown over its board.
 */
public class SmallBlackboardDialogUtil {

    /** Half-dark behind a tip's text. */
    private static final int TIP_BACKGROUND = 0x99000000;

    /**
     * Asks text; confirming runs onConfirm (with the view asked from), cancelling does nothing.
     */
    public static void showDialog(View view, String text, View.OnClickListener onConfirm) {
        Context context = view.getContext();
        new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(text)
                .setPositive(context.getString(R.string.bjysc_confirm), (dialog, which) -> onConfirm.onClick(view))
                .setNegative(context.getString(R.string.bjysc_cancel), null)
                .show();
    }

    /**
     * Shows text over the middle of the window's view until the window goes; gives the tip, whose
     * text view is lp_sbb_tip_content_tv.
     */
    public static View showTips(View view, String text) {
        Context context = view.getContext();
        FrameLayout tip = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setId(R.id.lp_sbb_tip_content_tv);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(TIP_BACKGROUND);
        int padding = DisplayUtils.dip2px(context, 8);
        content.setPadding(padding, padding, padding, padding);
        tip.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) view).addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tip;
    }

    /**
     * Shows text over the window's view for duration seconds.
     */
    public static void showTips(View view, String text, int duration) {
        View tip = showTips(view, text);
        tip.postDelayed(() -> ((ViewGroup) view).removeView(tip), duration * 1000L);
    }
}
