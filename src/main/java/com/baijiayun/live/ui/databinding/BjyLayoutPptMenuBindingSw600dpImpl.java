package com.baijiayun.live.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The PPT menu's binding for a layout-sw600dp copy of bjy_layout_ppt_menu (the same views by the same ids).
 */
public class BjyLayoutPptMenuBindingSw600dpImpl extends BjyLayoutPptMenuBindingImpl {
    public BjyLayoutPptMenuBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
