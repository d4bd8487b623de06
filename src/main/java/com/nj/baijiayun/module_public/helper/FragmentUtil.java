/*
 * Adds a fragment to the container view with the given id in one transaction. commit() schedules
 * the change rather than running it at once, and it throws if the manager's state has already been
 * saved.
 */
package com.nj.baijiayun.module_public.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {
    public static void addFragment(@NonNull FragmentManager manager, @NonNull Fragment f, int id) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(id, f);
        transaction.commit();
    }
}
