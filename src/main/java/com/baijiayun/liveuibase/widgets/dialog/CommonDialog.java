/*
 * Builds the dialog from one layout in the constructor and hides every optional part: the negative
 * button, both positive buttons, the subtitle and the study-report link. Each setter makes its own
 * part visible and returns the dialog for chaining, so the dialog shows only what was set. The
 * choice mode picks which of two positive views is used, and the other stays gone.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijiayun.liveuibase.R;

/**
 * A plain confirm dialog (uibase_base_dialog_layout): a main text, an optional subtitle, a negative
 * button and a positive one, blue or red by the choice mode. A button runs its listener (if any),
 * then the dialog is dismissed.
 */
public class CommonDialog extends Dialog {

    public enum ChoiceMode {
        Double_Blue, Double_Red
    }

    /**
     * The positive button for the chosen color; set once in the constructor and used by
     * setPositive.
     */
    private final TextView positiveView;

    public CommonDialog(@NonNull Context context, ChoiceMode choiceMode) {
        super(context);
        setContentView(R.layout.uibase_base_dialog_layout);
        boolean red = choiceMode == ChoiceMode.Double_Red;
        positiveView = findViewById(red ? R.id.bjysc_base_dialog_positive_red : R.id.bjysc_base_dialog_positive_blue);
        // Double_Blue hides the red view and keeps the blue one, Double_Red the reverse; the kept
        // view is also hidden below until setPositive is called.
        findViewById(red ? R.id.bjysc_base_dialog_positive_blue : R.id.bjysc_base_dialog_positive_red).setVisibility(View.GONE);
        findViewById(R.id.bjysc_base_dialog_show_study_report).setVisibility(View.GONE);
        findViewById(R.id.bjysc_base_dialog_subtitle).setVisibility(View.GONE);
        findViewById(R.id.bjysc_base_dialog_negative).setVisibility(View.GONE);
        positiveView.setVisibility(View.GONE);
    }

    public CommonDialog setMainDisplayText(String text) {
        ((TextView) findViewById(R.id.bjysc_base_dialog_main_display)).setText(text);
        return this;
    }

    /**
     * Shows the subtitle as soon as text is set; setSubtitleTextColor alone does not make it
     * visible.
     */
    public CommonDialog setSubtitleDisplayText(String text) {
        TextView subtitle = findViewById(R.id.bjysc_base_dialog_subtitle);
        subtitle.setText(text);
        subtitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setSubtitleTextColor(int color) {
        ((TextView) findViewById(R.id.bjysc_base_dialog_subtitle)).setTextColor(color);
        return this;
    }

    /**
     * The link to the user's study report (hidden until set).
     */
    public CommonDialog setShowStudyReport(View.OnClickListener listener) {
        TextView showStudyReport = findViewById(R.id.bjysc_base_dialog_show_study_report);
        showStudyReport.setText(R.string.bjysc_show_study_report);
        showStudyReport.setVisibility(View.VISIBLE);
        showStudyReport.setOnClickListener(listener);
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener listener) {
        setButton(positiveView, text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public CommonDialog setNegative(String text, DialogInterface.OnClickListener listener) {
        setButton(findViewById(R.id.bjysc_base_dialog_negative), text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * The listener gets this dialog and which (BUTTON_POSITIVE or BUTTON_NEGATIVE); a null
     * listener is allowed, and the dialog is dismissed either way after the listener returns.
     */
    private void setButton(TextView button, String text, DialogInterface.OnClickListener listener, int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
    }
}
