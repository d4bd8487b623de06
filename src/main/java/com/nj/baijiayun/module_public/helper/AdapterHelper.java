package com.nj.baijiayun.module_public.helper;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;

/**
 * Keeps course lists in step with the login state: items show bought / VIP marks that depend on
 * the user, so the list is redrawn whenever the user signs in or out, while owner is alive.
 */
public class AdapterHelper {

    public static void bindAdapter(LifecycleOwner owner, RecyclerView.Adapter adapter) {
        LiveDataBus.get().with("login_status_change").observe(owner, changed -> adapter.notifyDataSetChanged());
    }

    public static void registerAdapter(LifecycleOwner owner, RecyclerView.Adapter adapter) {
        bindAdapter(owner, adapter);
    }
}
