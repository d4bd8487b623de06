package com.nj.baijiayun.module_public.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.AppConfigManager;

/**
 * Asks for consent to the user agreement and the privacy policy before the app starts. Agreeing
 * stores the consent, so the dialog is not shown again, and calls the agree listener; disagreeing
 * closes the activity that showed it. The dialog cannot be dismissed any other way.
 */
public class PrivacyDialog extends Dialog {
    private final Activity activity;
    private OnAgreeListener onAgreeListener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public PrivacyDialog setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_privacy);
        findViewById(R.id.tv_agree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.tv_disagree).setOnClickListener(this::onDisagreeClick);
    }

    private void onAgreeClick(View view) {
        AppConfigManager.disableReminder();
        dismiss();
        if (onAgreeListener != null) {
            onAgreeListener.onAgree();
        }
    }

    private void onDisagreeClick(View view) {
        dismiss();
        activity.finish();
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
