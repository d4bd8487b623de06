/*
 * Helpers for file names, extensions and MIME types, for opening a local file in another app
 * through a view intent, and for copying a file into the app cache off the main thread. Opening
 * runs openFile → openFileForResult → setIntentData. setIntentData uses a FileProvider content URI
 * with read grants on Android N and later, and a plain file URI before that. getMimeType supplies
 * the intent type from the path's extension.
 */
package com.nj.baijiayun.module_public.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.logger.log.Logger;
import com.tencent.smtt.sdk.MimeTypeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {


    /**
     * Asks MimeTypeMap for the extension; only if that call throws does it fall back to
     * getExtension, which takes the text after the last dot.
     */
    public static String getFileExtension(String url) {
        String extension;
        try {
            extension = MimeTypeMap.getFileExtensionFromUrl(url);
        } catch (Exception e) {
            extension = getExtension(url);
        }
        Logger.debug("getFileExt-->" + extension);
        return extension;
    }

    /**
     * Returns the part after the last slash, e.g. "a/b/c.pdf" gives "c.pdf"; a string with no
     * slash gives "" rather than the whole string.
     */
    public static String getFileName(String url) {
        String name = "";
        if (url.contains("/")) {
            name = url.substring(url.lastIndexOf("/") + 1);
        }
        return name;
    }

    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        } else {
            // 46 is the char code of '.', so "report.v2.pdf" yields "pdf" and "README" yields "".
            int dotIndex = fileName.lastIndexOf(46);
            return dotIndex > -1 ? fileName.substring(dotIndex + 1) : "";
        }
    }

    public static String getMimeType(String url) {
        String type = "*/*";
        if (url != null) {
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    // Android N and above require a content URI from the FileProvider
    public static Uri getUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFileProviderUri(context, file) : Uri.fromFile(file);
    }

    public static Uri getFileProviderUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", so a provider with exactly that
        // authority must be declared and must cover the file's location.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void openFile(String path, Activity context) {
        // Plain opening still goes through startActivityForResult, with request code 0.
        openFileForResult(path, context, 0);
    }

    public static void openFileForResult(String path, Activity activity, int requestCode) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            setIntentData(activity, intent, getMimeType(path), file, false);
            // setIntentData adds FLAG_ACTIVITY_NEW_TASK on N and later; clearing it here keeps
            // startActivityForResult from handing back an immediate cancel.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Failures such as no app handling the type are only logged.
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        } else {
            // A missing file only shows a file-not-found toast; no intent is sent.
            ToastUtil.show(activity, "文件不存在");
        }
    }

    /**
     * Copies an already local file into cacheDir/files, naming the copy after the url's last path
     * segment. The copy runs on the io scheduler, and the consumer receives the target file on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public static void downloadFile(final Context context, final File file, final String url, Consumer<File> consumer) {
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            File publicDir = new File(context.getCacheDir(), "files");
            if (!publicDir.exists()) {
                publicDir.mkdirs();
            }
            String diskCacheDir = publicDir.getPath();
            if (!new File(diskCacheDir).exists()) {
                new File(diskCacheDir).mkdirs();
            }
            // The copy keeps the url's final segment, e.g. ".../doc/a.pdf" gives files/a.pdf; an
            // existing file of that name is overwritten.
            File target = new File(diskCacheDir, url.substring(url.lastIndexOf("/") + 1));
            copyFile(file, target);
            emitter.onNext(target);
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> null)
                .subscribe(consumer, Throwable::printStackTrace);


    }

    /**
     * Copies in 1024-byte chunks; exceptions while copying are printed and rethrown unchecked, so
     * the caller can tell a partial copy from a full one.
     */
    private static void copyFile(File file, File target) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, ending the loop; each pass writes only the bytes
            // actually read into the buffer.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Runs after success or failure; a close error is printed, not rethrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * writeAble adds a write grant on N and later; before N the plain file URI carries no grant
     * flags, and writeAble has no effect.
     */
    public static void setIntentData(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUri(context, file), type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }

    }


}
