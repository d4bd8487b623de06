/*
 * Stand-in for the image-cropper kit's picker (com.baijiahulian.common.cropperv2, not served).
 */
package com.baijiahulian.common.cropperv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.common.cropperv2.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image-cropper kit's picker (not served): picks images through the system's
 * document picker and hands back each as a file copied into the app's cache.
 */
public class BJCommonImageCropHelper {

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> resultList);

        void onHandlerFailure(String errorMsg);
    }

    private static final String TAG = "BJCommonImageCropHelper";

    /**
     * How a picked image is cropped: None keeps it whole (the only kind this stand-in offers).
     */
    public enum PhotoCropType {
        None
    }

    /**
     * Lets the user pick one image (context: a FragmentActivity).
     */
    public static void openImageSingleAblum(Context context, PhotoCropType cropType, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        openImageMulti(context, 1, themeConfig, callback);
    }

    /**
     * Lets the user pick up to maxCount images (context: a FragmentActivity).
     */
    public static void openImageMulti(Context context, int maxCount, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        if (!(context instanceof FragmentActivity)) {
            callback.onHandlerFailure("no screen to pick images from");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.maxCount = maxCount;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Receives the picker's result for openImageMulti, then leaves.
     */
    public static class PickFragment extends Fragment {
        int maxCount;
        OnHandlerResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onHandlerFailure("no image picked");
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < maxCount; i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<PhotoInfo> photos = new ArrayList<>();
            try {
                for (Uri uri : uris) {
                    photos.add(new PhotoInfo(copyToCache(uri).getAbsolutePath()));
                }
            } catch (IOException e) {
                callback.onHandlerFailure(e.getMessage());
                return;
            }
            callback.onHandlerSuccess(photos);
        }

        private File copyToCache(Uri uri) throws IOException {
            String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
            File file = new File(requireContext().getCacheDir(), System.currentTimeMillis() + "_" + name);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // re-created after the process died: the one who asked is gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
