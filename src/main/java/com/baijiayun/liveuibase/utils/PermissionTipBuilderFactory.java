/*
 * Maps a permission name to a pair of string resources and builds the tips view from them,
 * resolving both strings through the given context.
 */
package com.baijiayun.liveuibase.utils;

import android.Manifest;
import android.content.Context;

import com.baijiahulian.common.permission.PermissionTipsView;
import com.baijiayun.liveuibase.R;

/**
 * Makes the tip shown while a permission is asked for: what it is and why the room needs it.
 */
public class PermissionTipBuilderFactory {

    public static PermissionTipsView createPermissionTipsView(Context context, String permission) {
        int title;
        int content;
        // Permissions with no case of their own, such as location, get the generic other tip.
        switch (permission) {
            case Manifest.permission.CAMERA:
                title = R.string.base_permission_tip_camera_title;
                content = R.string.base_permission_tip_camera_content;
                break;
            case Manifest.permission.RECORD_AUDIO:
                title = R.string.base_permission_tip_mic_title;
                content = R.string.base_permission_tip_mic_content;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // Reading and writing storage share one tip, so asking for both shows the same text.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                title = R.string.base_permission_tip_storage_title;
                content = R.string.base_permission_tip_storage_content;
                break;
            default:
                title = R.string.base_permission_tip_other_title;
                content = R.string.base_permission_tip_other_content;
        }
        // The strings are resolved here, at creation, in the context's current locale.
        return new PermissionTipsView(context, context.getString(title), context.getString(content));
    }
}
