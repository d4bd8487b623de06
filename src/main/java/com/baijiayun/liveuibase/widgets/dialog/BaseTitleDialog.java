/*
 * Dialog base that inflates a shared frame with a title text and a close button, then inflates the
 * subclass's getContentLayout into the frame's content container. setTitle and setLifecycle only
 * take effect if called before the dialog is first created, because onCreate reads them once. With
 * a lifecycle set, the dialog observes it and on ON_DESTROY runs the destroy hook and dismisses.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.liveuibase.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * @function 带标题的dialog封装类
 */

public abstract class BaseTitleDialog extends Dialog implements LifecycleObserver {

    protected QueryPlus $;
    protected Context context;
    private String title;
    private Lifecycle lifecycle;


    public BaseTitleDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroy();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.uibase_base_title_dialog, null);
        contentView.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        $ = QueryPlus.with(contentView);
        $.id(R.id.base_dialog_title_text).text(title);
        $.id(R.id.base_dialog_title_close_iv).view().setOnClickListener(v -> {
            BaseTitleDialog.this.dismiss();
        });
        // Inflating with the container as root attaches the subclass content directly inside it.
        LayoutInflater.from(context).inflate(getContentLayout(), (ViewGroup) $.id(R.id.base_dialog_title_content_container).view());
        setContentView(contentView);
        if (lifecycle != null) {
            // Registered only when setLifecycle was called beforehand; otherwise ON_DESTROY never
            // reaches this dialog.
            lifecycle.addObserver(this);
        }
        // A transparent window background leaves only the themed frame background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * @function 设置dialog的标题
     */
    public BaseTitleDialog setTitle(String title) {
        // Read only in onCreate, so a later call does not update the title already shown.
        this.title = title;
        return this;
    }

    public BaseTitleDialog setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * 获取dialog的内容布局
     */
    protected abstract int getContentLayout();

    /**
     * Empty hook for subclasses to release resources; called from onDestroy before dismiss.
     */
    protected void destroy() {
    }
}
