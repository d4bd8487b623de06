/*
 * Stand-in for the image selector library's navigator (not served).
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * Stand-in for the image selector library's navigator (not served): opens the system image
 * picker or camera. From an Activity the result comes back to its onActivityResult with the
 * request code: the picked image URIs (getData / getClipData) or the camera thumbnail ("data").
 */
public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toListActivity(Context context, ISListConfig config, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect && config.maxNum > 1);
        start(context, Intent.createChooser(pick, config.title), requestCode);
    }

    public void toCameraActivity(Context context, ISCameraConfig config, int requestCode) {
        start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
