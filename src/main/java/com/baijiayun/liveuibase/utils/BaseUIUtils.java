package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Formatting, file and view helpers shared by the room UI's windows.
 */
public class BaseUIUtils {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * time is epoch milliseconds in the device time zone: "2024-03-05 14:05".
     */
    public static String formatDateAndTimeByLong(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
    }

    /**
     * A count of seconds as "HH:mm:ss" (hours not wrapped).
     */
    public static String formatTimeByLong(long seconds) {
        return UtilsKt.getFormatterTime((int) seconds);
    }

    /**
     * A count of seconds as "mm:ss" (minutes not wrapped).
     */
    public static String formatTime(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The number of the last participant a small blackboard's pull gave ("" when it gave none):
     * where the next pull goes on from.
     */
    public static String getLastUserNumber(LPSnippetPullResModel model) {
        List<LPUserModel> users = model.userParticipatedList;
        return users == null || users.isEmpty() ? "" : users.get(users.size() - 1).getNumber();
    }

    /**
     * Whether the path names an image by its extension (case ignored).
     */
    public static boolean isImageFile(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot != -1 && IMAGE_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * The local name (without extension) a homework file is downloaded under: its name before the
     * extension and its id, so two homeworks of one name do not share a file.
     */
    public static String getHomeworkFileName(LPHomeworkModel model) {
        String name = model.getName() == null ? "" : model.getName();
        String ext = model.getFext();
        if (ext != null && !ext.isEmpty() && name.endsWith(ext)) {
            name = name.substring(0, name.length() - ext.length());
        }
        return name + "_" + model.getHomeworkId();
    }

    /**
     * Opens the file in an app of the system that views its type.
     */
    public static void openFileInSystem(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Clips the view to a rounded rectangle of the given corner radius (px).
     */
    public static void setRoundCorner(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void hideSoftInput(View view, Context context) {
        DisplayUtils.hideKeyboard(view);
    }

    /**
     * Saves what the view shows as a PNG named by the time in the directory; returns the file, or null when it
     * could not be written.
     */
    public static File saveViewCapture(View view, String dirPath) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return saveBitmap(bitmap, Bitmap.CompressFormat.PNG, new File(dirPath, System.currentTimeMillis() + ".png"));
    }

    /**
     * Saves a chat image as a JPEG of the given name in the pictures directory; returns the file, or null when
     * it could not be written.
     */
    public static File saveChatImageFile(BitmapDrawable drawable, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return saveBitmap(drawable.getBitmap(), Bitmap.CompressFormat.JPEG, new File(dir, fileName));
    }

    private static File saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
