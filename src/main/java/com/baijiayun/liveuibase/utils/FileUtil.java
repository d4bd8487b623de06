package com.baijiayun.liveuibase.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File helpers: kinds of file by name, copying.
 */
public class FileUtil {

    /**
     * Documents a small-group room can preview before showing them to all.
     */
    private static final Set<String> PREVIEW_EXTENSIONS = new HashSet<>(Arrays.asList("pdf", "ppt", "pptx", "doc", "docx", "xls", "xlsx", "txt"));

    public static boolean checkPreviewFileValid(String fileName) {
        return PREVIEW_EXTENSIONS.contains(getExtension(fileName));
    }

    public static boolean isImageFile(String fileName) {
        return BaseUIUtils.isImageFile(fileName);
    }

    /**
     * The name's extension without its dot, lower case ("" when it has none).
     */
    public static String getExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot == -1 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Copies source to target, making target's directory when it is missing.
     */
    public static void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }
}
