/*
 * The setters store texts and listeners in fields before the dialog is shown, and initView copies
 * them into the layout once, when the view is built. Only the positive text is also pushed to a
 * view that already exists. Back and outside touches cannot cancel it, so closing is left to the
 * button listeners, which receive the dialog itself. The negative button appears only when a
 * negative listener is set.
 */
package com.baijiayun.groupclassui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.liveuibase.utils.DisplayUtils;

/**
 * A note to confirm: its main text, an assistant text under it (unless hidden), and the negative
 * and positive buttons, whose listeners get the dialog and the button's id.
 */
public class NoteDialog extends BaseDialogFragment {
    private String mainText;
    private String assistantText;
    private String positiveText;
    private boolean hideAssistantText;
    private OnClickListener onPositiveClickListener;
    private OnClickListener onNegativeClickListener;
    private TextView positiveView;

    @Override
    protected int getLayout() {
        return R.layout.bjysc_dialog_note;
    }

    @Override
    protected void initView(View view) {
        // Neither the back key nor an outside touch dismisses; a button listener has to close the
        // dialog.
        setCancelable(false);
        ((TextView) view.findViewById(R.id.bjysc_note_main_text)).setText(mainText);
        TextView assistantView = view.findViewById(R.id.bjysc_note_assistant_text);
        assistantView.setText(assistantText);
        // Hidden when asked, or when no assistant text was set; an empty string still shows an
        // empty line.
        assistantView.setVisibility(hideAssistantText || assistantText == null ? View.GONE : View.VISIBLE);
        positiveView = view.findViewById(R.id.bjysc_note_positive);
        // Null keeps the layout's own button text.
        if (positiveText != null) {
            positiveView.setText(positiveText);
        }
        // The listener field is read at click time, so it may be set after the dialog shows;
        // without one the tap does nothing.
        positiveView.setOnClickListener(v -> {
            if (onPositiveClickListener != null) {
                onPositiveClickListener.onClick(this, v.getId());
            }
        });
        View negativeView = view.findViewById(R.id.bjysc_note_negative);
        // Decided once, when the view is built: a negative listener set later does not show the
        // button.
        negativeView.setVisibility(onNegativeClickListener == null ? View.GONE : View.VISIBLE);
        negativeView.setOnClickListener(v -> onNegativeClickListener.onClick(this, v.getId()));
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        // 320dp wide on any screen; the height is left as the base class sets it.
        params.width = DisplayUtils.dip2px(getContext(), 320);
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setAssistantText(String assistantText) {
        this.assistantText = assistantText;
    }

    public void setHideAssistantText(boolean hideAssistantText) {
        this.hideAssistantText = hideAssistantText;
    }

    /**
     * The positive button's text, also once shown.
     */
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        // Before the view exists only the field changes, and initView applies it later.
        if (positiveView != null) {
            positiveView.setText(positiveText);
        }
    }

    public void setOnPositiveClickListener(OnClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(OnClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
    }

    public interface OnClickListener {
        void onClick(NoteDialog dialog, int id);
    }
}
