package com.baijiayun.live.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The PPT menu's binding for a layout-sw480dp copy of bjy_layout_ppt_menu (the same views by the same ids).
 */
public class BjyLayoutPptMenuBindingSw480dpImpl extends BjyLayoutPptMenuBindingImpl {
    public BjyLayoutPptMenuBindingSw480dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
