package com.nj.baijiayun.module_common.helper;

import android.content.Context;

import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;

/**
 * Makes the loading dialogs of one context.
 */
public class LoadingDialogProvider {
    private final Context context;

    private LoadingDialogProvider(Context context) {
        this.context = context;
    }

    public static LoadingDialogProvider getInstance(Context context) {
        return new LoadingDialogProvider(context);
    }

    /**
     * A new dialog showing msg under the spinner; an empty msg shows the spinner alone.
     */
    public IosLoadingDialog createDialog(String msg) {
        return new IosLoadingDialog(context, msg);
    }
}
