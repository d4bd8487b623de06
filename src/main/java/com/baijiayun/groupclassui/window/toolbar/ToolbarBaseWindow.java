/*
 * Base for the toolbar popups. It keeps the given context in a public field for subclasses and
 * offers a toast helper. Its own onCreateView returns null, so subclasses supply the view.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.liveuibase.utils.ToastUtil;

public class ToolbarBaseWindow extends InteractiveBaseWindow implements LifecycleObserver {

    public Context context;

    public ToolbarBaseWindow(Context context) {
        super(context);
        this.context = context;
    }

    public int lastImageId = -1;

    @Override
    protected View onCreateView(Context context) {
        return null;
    }
    public void showToast(String msg) {
        new ToastUtil(context).setText(msg).create().show();
    }
}
