/*
 * Builds its whole layout in code in the constructor: a vertical column with 16dp padding holding
 * a title, one check box per entry of the report-reasons string array, then a submit button. The
 * button gathers the ticked labels and hands them to the listener. The click handler itself never
 * dismisses the dialog.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reporting a chat message: the user ticks one or more reasons and submits them to the listener
 * (nothing is submitted while none is ticked).
 */
public class ReportDialog extends Dialog {
    /**
     * Filled in the string array's order, so the reported reasons keep that order whatever order
     * the boxes were ticked in.
     */
    private final List<CheckBox> reasonBoxes = new ArrayList<>();
    /**
     * Null until setSubmitListener is called; clicks made before then are ignored.
     */
    private SubmitListener submitListener;

    public interface SubmitListener {
        void onSubmit(List<String> reasons);
    }

    public ReportDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dip2px(context, 16);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.bjy_base_chat_report);
        content.addView(title);
        // An empty array leaves only the title and button, and then submit can never fire.
        for (String reason : context.getResources().getStringArray(R.array.bjy_base_chat_report_reasons)) {
            CheckBox box = new CheckBox(context);
            box.setText(reason);
            reasonBoxes.add(box);
            content.addView(box);
        }
        Button submit = new Button(context);
        submit.setText(R.string.bjy_base_chat_report_submit);
        // Reasons are the boxes' displayed texts; ticking the first and third boxes yields a
        // two-element list of those labels in that order.
        submit.setOnClickListener(v -> {
            List<String> reasons = new ArrayList<>();
            for (CheckBox box : reasonBoxes) {
                if (box.isChecked()) {
                    reasons.add(box.getText().toString());
                }
            }
            if (!reasons.isEmpty() && submitListener != null) {
                submitListener.onSubmit(reasons);
            }
        });
        content.addView(submit);
        setContentView(content);
    }

    /**
     * The click handler reads this field at click time, so it may be set or replaced after
     * construction.
     */
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
