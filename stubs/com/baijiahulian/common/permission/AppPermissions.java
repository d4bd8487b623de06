/*
 * Stand-in for the runtime-permission helper of a common library (not served).
 */
package com.baijiahulian.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Stand-in for the runtime-permission helper of a common library (not served):
 * {@code newPermissions(context).request(permissions...)} emits once whether every permission is
 * granted, read from the app's permission state (ContextCompat.checkSelfPermission). It raises no
 * system prompt, so a tip view given to request is not shown.
 */
public class AppPermissions {

    private final Context context;

    private AppPermissions(Context context) {
        this.context = context;
    }

    public static AppPermissions newPermissions(Context context) {
        return new AppPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }

    public Observable<Boolean> request(PermissionTipsView tipsView, String... permissions) {
        return request(permissions);
    }
}
