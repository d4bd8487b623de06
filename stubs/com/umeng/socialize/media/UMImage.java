/*
 * Stand-in for the Umeng share SDK's image content (not served).
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng share SDK's image content (not served): an image given by URL or local
 * path, or by file.
 */
public class UMImage {
    private final String path;

    public UMImage(Context context, String urlOrPath) {
        path = urlOrPath;
    }

    public UMImage(Context context, File file) {
        path = file.getAbsolutePath();
    }

    @Override
    public String toString() {
        return "UMImage(" + path + ")";
    }
}
