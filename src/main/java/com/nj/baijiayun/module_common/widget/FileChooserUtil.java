package com.nj.baijiayun.module_common.widget;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Passes the result of a file picker to a web page's file request.
 */
public class FileChooserUtil {

    /**
     * Answers callback with the picked files (several when the picker returned a list), or with
     * null when the result holds none.
     */
    @SuppressWarnings("unchecked")
    public static void handleResult(Intent data, ValueCallback callback) {
        if (callback == null) {
            return;
        }
        Uri[] uris = null;
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(uris);
    }
}
